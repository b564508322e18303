/*
 * Binds the two TextViews of the view_account_header layout under its ConstraintLayout root.
 * inflate builds the tree and hands it to bind, which looks up dateTextView and then
 * usernameTextView. If either lookup returns null, bind throws a NullPointerException carrying
 * that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class AccountHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  /**
   * The field names differ from the layout ids: usernameText is bound from R.id.usernameTextView
   * and dateText from R.id.dateTextView.
   */
  @NonNull
  public final TextView usernameText;

  private AccountHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateText,
      @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.usernameText = usernameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_account_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountHeaderBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Any other root type
      // fails here with a ClassCastException rather than the missing-view error.
      return new AccountHeaderBinding((ConstraintLayout) rootView, dateText, usernameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
