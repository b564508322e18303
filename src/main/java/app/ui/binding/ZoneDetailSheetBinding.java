/*
 * Binds the zone detail bottom sheet layout. It holds a nested binding for the rates section, a
 * circle icon, and text views for the zone's name, distance, free spaces, status and status label.
 * Only bind is offered: it binds the rates section from the view it finds and casts the root to
 * ConstraintLayout partway through the lookups. It passes that one object as both the root and
 * containerLayout. The first missing id ends the lookups with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder whose final fields are assigned once by the private constructor.
 */
public final class ZoneDetailSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the view found under R.id.rates.
   */
  @NonNull
  public final RatesInfoBinding rates;

  @NonNull
  public final ImageView zoneDetailBottomSheetCircleIcon;

  /**
   * Not looked up by id: it is the bound root view itself.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView zoneDetailBottomSheetZoneDistance;

  @NonNull
  public final TextView zoneDetailBottomSheetZoneFreeSpaces;

  @NonNull
  public final TextView zoneDetailBottomSheetZoneName;

  @NonNull
  public final TextView zoneDetailBottomSheetZoneStatus;

  @NonNull
  public final TextView zoneDetailBottomSheetZoneStatusLabel;

  /**
   * rootView and containerLayout are passed the same ConstraintLayout by bind.
   */
  private ZoneDetailSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatesInfoBinding rates, @NonNull ImageView zoneDetailBottomSheetCircleIcon,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView zoneDetailBottomSheetZoneDistance,
      @NonNull TextView zoneDetailBottomSheetZoneFreeSpaces,
      @NonNull TextView zoneDetailBottomSheetZoneName,
      @NonNull TextView zoneDetailBottomSheetZoneStatus,
      @NonNull TextView zoneDetailBottomSheetZoneStatusLabel) {
    this.rootView = rootView;
    this.rates = rates;
    this.zoneDetailBottomSheetCircleIcon = zoneDetailBottomSheetCircleIcon;
    this.containerLayout = containerLayout;
    this.zoneDetailBottomSheetZoneDistance = zoneDetailBottomSheetZoneDistance;
    this.zoneDetailBottomSheetZoneFreeSpaces = zoneDetailBottomSheetZoneFreeSpaces;
    this.zoneDetailBottomSheetZoneName = zoneDetailBottomSheetZoneName;
    this.zoneDetailBottomSheetZoneStatus = zoneDetailBottomSheetZoneStatus;
    this.zoneDetailBottomSheetZoneStatusLabel = zoneDetailBottomSheetZoneStatusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneDetailSheetBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.rates;
      View rates = ViewBindings.findChildViewById(rootView, id);
      if (rates == null) {
        break missingId;
      }
      // The rates nested bind runs before any other lookup, so an exception it throws comes ahead
      // of every missing-view error here.
      RatesInfoBinding binding_rates = RatesInfoBinding.bind(rates);

      id = R.id.zoneDetailBottomSheetCircleIcon;
      ImageView zoneDetailBottomSheetCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (zoneDetailBottomSheetCircleIcon == null) {
        break missingId;
      }

      // The cast can throw a ClassCastException, but only after the rates and circle icon lookups
      // have passed.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.zoneDetailBottomSheetZoneDistance;
      TextView zoneDetailBottomSheetZoneDistance = ViewBindings.findChildViewById(rootView, id);
      if (zoneDetailBottomSheetZoneDistance == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetZoneFreeSpaces;
      TextView zoneDetailBottomSheetZoneFreeSpaces = ViewBindings.findChildViewById(rootView, id);
      if (zoneDetailBottomSheetZoneFreeSpaces == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetZoneName;
      TextView zoneDetailBottomSheetZoneName = ViewBindings.findChildViewById(rootView, id);
      if (zoneDetailBottomSheetZoneName == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetZoneStatus;
      TextView zoneDetailBottomSheetZoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (zoneDetailBottomSheetZoneStatus == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetZoneStatusLabel;
      TextView zoneDetailBottomSheetZoneStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (zoneDetailBottomSheetZoneStatusLabel == null) {
        break missingId;
      }

      // containerLayout fills both the root argument and the containerLayout argument.
      return new ZoneDetailSheetBinding(containerLayout, binding_rates,
          zoneDetailBottomSheetCircleIcon, containerLayout, zoneDetailBottomSheetZoneDistance,
          zoneDetailBottomSheetZoneFreeSpaces, zoneDetailBottomSheetZoneName,
          zoneDetailBottomSheetZoneStatus, zoneDetailBottomSheetZoneStatusLabel);
    }
    // Reached only by a break; id names the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
