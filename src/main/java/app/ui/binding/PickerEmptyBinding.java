/*
 * Binds an empty-state card for a picker, a MaterialCardView holding one error message text.
 * inflate builds the card under a parent and passes its root to bind, which checks that the
 * message view exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PickerEmptyBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final TextView errorMessage;

  private PickerEmptyBinding(MaterialCardView rootView, TextView errorMessage) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static PickerEmptyBinding bind(View rootView) {
    // Set before the lookup so the failure path below can name the missing view.
    int id;
    missingId: {
      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      return new PickerEmptyBinding((MaterialCardView) rootView, errorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent must be non-null if attachToParent is true; the card is inflated unattached so bind
   * receives the card itself, not parent.
   */
  public static PickerEmptyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_picker_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
