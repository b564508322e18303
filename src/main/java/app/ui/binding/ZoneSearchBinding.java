/*
 * Binds the zone search bar, a cancel button and a text field, under a ConstraintLayout root. bind
 * takes an already inflated root, requires both children and throws with the first missing ID, and
 * getRoot returns the root itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ZoneSearchBinding implements ViewBinding {
  public final Button cancelSearchButton;

  public final TextInputEditText searchZonesEditText;

  /**
   * The cast root again; container and rootView refer to the same object.
   */
  public final ConstraintLayout container;

  private final ConstraintLayout rootView;

  private ZoneSearchBinding(ConstraintLayout rootView, Button cancelSearchButton,
      TextInputEditText searchZonesEditText, ConstraintLayout container) {
    this.rootView = rootView;
    this.cancelSearchButton = cancelSearchButton;
    this.searchZonesEditText = searchZonesEditText;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ZoneSearchBinding bind(View rootView) {
    // The first required view that is missing breaks out with its ID.
    int id;
    missingId: {
      id = R.id.cancelSearchButton;
      Button cancelSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearchButton == null) {
        break missingId;
      }

      id = R.id.searchZonesEditText;
      TextInputEditText searchZonesEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchZonesEditText == null) {
        break missingId;
      }

      // The cast follows both lookups, so a missing child is reported before a wrong root type,
      // which throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ZoneSearchBinding((ConstraintLayout) rootView, cancelSearchButton,
          searchZonesEditText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
