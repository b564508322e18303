package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import n1.a_2;
import n1.b_2;

/**
 * Holds the bottom sheet's action buttons and their progress bars. Every field is non-null once
 * bind returns.
 */
public final class ZoneDetailBottomSheetBinding implements a_2 {
  public final ConstraintLayout container;

  public final ProgressBar chargeProgressBar;

  public final AlphaButton directionsButton;

  public final ProgressBar directionsProgressBar;

  public final MaterialButton parkButton;

  public final ProgressBar parkProgressBar;

  public final AlphaButton chargeButton;

  private final ConstraintLayout rootView;

  /**
   * Three parameters are ProgressBar and two are AlphaButton. Swapping two of the same type
   * compiles but binds the wrong views.
   */
  private ZoneDetailBottomSheetBinding(ConstraintLayout rootView, ConstraintLayout container,
      ProgressBar chargeProgressBar, AlphaButton directionsButton, ProgressBar directionsProgressBar,
      MaterialButton parkButton, ProgressBar parkProgressBar, AlphaButton chargeButton) {
    this.rootView = rootView;
    this.container = container;
    this.chargeProgressBar = chargeProgressBar;
    this.directionsButton = directionsButton;
    this.directionsProgressBar = directionsProgressBar;
    this.parkButton = parkButton;
    this.parkProgressBar = parkProgressBar;
    this.chargeButton = chargeButton;
  }

  /**
   * container holds the same object as rootView, because bind passes the root for both.
   */
  public ConstraintLayout getRoot() {
    return container;
  }

  public static ZoneDetailBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_zone_detail_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZoneDetailBottomSheetBinding bind(View rootView) {
    // The first required view that is missing breaks out with its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before a missing child can be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.zoneDetailBottomSheetChargeProgressBar;
      ProgressBar chargeProgressBar = (ProgressBar) b_2.a(rootView, id);
      if (chargeProgressBar == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetDirectionsButton;
      AlphaButton directionsButton = (AlphaButton) b_2.a(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetDirectionsProgressBar;
      ProgressBar directionsProgressBar = (ProgressBar) b_2.a(rootView, id);
      if (directionsProgressBar == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetParkButton;
      MaterialButton parkButton = (MaterialButton) b_2.a(rootView, id);
      if (parkButton == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetParkProgressBar;
      ProgressBar parkProgressBar = (ProgressBar) b_2.a(rootView, id);
      if (parkProgressBar == null) {
        break missingId;
      }

      // This ID is spelled zoneDetailsBottomSheet, unlike the other IDs here. The layout must use
      // exactly this name.
      id = R.id.zoneDetailsBottomSheetChargeButton;
      AlphaButton chargeButton = (AlphaButton) b_2.a(rootView, id);
      if (chargeButton == null) {
        break missingId;
      }

      return new ZoneDetailBottomSheetBinding((ConstraintLayout) rootView, container,
          chargeProgressBar, directionsButton, directionsProgressBar, parkButton, parkProgressBar,
          chargeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
