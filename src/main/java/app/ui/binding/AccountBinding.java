/*
 * Exposes typed references to the views of the view_account layout: a LinearLayout root, a
 * RecyclerView and a MaterialToolbar. inflate builds the tree and passes it to bind, which finds
 * each child by id and returns a binding only when both are present. Otherwise it throws, naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class AccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView accountRecycler;

  @NonNull
  public final MaterialToolbar toolbar;

  private AccountBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView accountRecycler,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.accountRecycler = accountRecycler;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give root layout params suited to that parent
    // without attaching it. Attaching happens only in the addView step below.
    View root = inflater.inflate(R.layout.view_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      // For example, a missing toolbar leaves id equal to R.id.toolbar for the error message.
      id = R.id.accountRecycler;
      RecyclerView accountRecycler = ViewBindings.findChildViewById(rootView, id);
      if (accountRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AccountBinding((LinearLayout) rootView, accountRecycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
