/*
 * Binds a view rooted in a ConstraintLayout to an AlphaButton, a MaterialButton and two
 * ProgressBars, with the root also exposed as container. bind casts the root first, then looks up
 * the four children by id in a fixed order and builds the binding, or throws naming the first
 * absent id. Callers pass an already inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ZoneDetailBottomSheetBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, taken by a cast rather than found by id.
   */
  public final ConstraintLayout container;

  public final AlphaButton directionsButton;

  public final ProgressBar directionsProgressBar;

  public final MaterialButton parkButton;

  public final ProgressBar parkProgressBar;

  private ZoneDetailBottomSheetBinding2(ConstraintLayout rootView,
      ConstraintLayout container, AlphaButton directionsButton,
      ProgressBar directionsProgressBar, MaterialButton parkButton,
      ProgressBar parkProgressBar) {
    this.rootView = rootView;
    this.container = container;
    this.directionsButton = directionsButton;
    this.directionsProgressBar = directionsProgressBar;
    this.parkButton = parkButton;
    this.parkProgressBar = parkProgressBar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ZoneDetailBottomSheetBinding2 bind(View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any id is checked.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // The ids carry a zoneDetailBottomSheet prefix that the field names drop; for example,
      // zoneDetailBottomSheetParkButton fills parkButton. Search the layout by the full id.
      id = R.id.zoneDetailBottomSheetDirectionsButton;
      AlphaButton directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetDirectionsProgressBar;
      ProgressBar directionsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (directionsProgressBar == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetParkButton;
      MaterialButton parkButton = ViewBindings.findChildViewById(rootView, id);
      if (parkButton == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetParkProgressBar;
      ProgressBar parkProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (parkProgressBar == null) {
        break missingId;
      }

      return new ZoneDetailBottomSheetBinding2((ConstraintLayout) rootView, container,
          directionsButton, directionsProgressBar, parkButton, parkProgressBar);
    }
    // id still holds the lookup that failed, because each step assigns it before searching;
    // getResourceName turns it into the full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
