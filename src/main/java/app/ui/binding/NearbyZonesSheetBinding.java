/*
 * Binds the nearby-zones bottom sheet screen: its filter card, the find-parking and
 * find-EV-stations buttons, the my-location button, the search-here button, a spacer and the
 * sheet's container and content layouts. inflate inflates the layout and then calls bind. bind
 * finds each child in a fixed order and builds the binding only when all eight are present.
 * Otherwise it throws a NullPointerException naming the first missing id. The root view must be a
 * CoordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder: each field is final and assigned once in the private constructor.
 */
public final class NearbyZonesSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Space emptySpace;

  @NonNull
  public final MaterialCardView filterContainer;

  @NonNull
  public final MaterialButton findEvStationsBtn;

  @NonNull
  public final MaterialButton findParkingBtn;

  @NonNull
  public final FloatingActionButton myLocationFAB;

  /**
   * Both sheet fields are RelativeLayouts; bind finds them by separate ids.
   */
  @NonNull
  public final RelativeLayout nearbyZonesBottomSheetContainer;

  @NonNull
  public final RelativeLayout nearbyZonesBottomSheetContent;

  @NonNull
  public final MaterialButton searchHereButton;

  /**
   * Stores references only; bind has already checked that each one is non-null.
   */
  private NearbyZonesSheetBinding(@NonNull CoordinatorLayout rootView, @NonNull Space emptySpace,
      @NonNull MaterialCardView filterContainer, @NonNull MaterialButton findEvStationsBtn,
      @NonNull MaterialButton findParkingBtn, @NonNull FloatingActionButton myLocationFAB,
      @NonNull RelativeLayout nearbyZonesBottomSheetContainer,
      @NonNull RelativeLayout nearbyZonesBottomSheetContent,
      @NonNull MaterialButton searchHereButton) {
    this.rootView = rootView;
    this.emptySpace = emptySpace;
    this.filterContainer = filterContainer;
    this.findEvStationsBtn = findEvStationsBtn;
    this.findParkingBtn = findParkingBtn;
    this.myLocationFAB = myLocationFAB;
    this.nearbyZonesBottomSheetContainer = nearbyZonesBottomSheetContainer;
    this.nearbyZonesBottomSheetContent = nearbyZonesBottomSheetContent;
    this.searchHereButton = searchHereButton;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyZonesSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the root gets layout params from parent but stays
    // detached until the addView below.
    View root = inflater.inflate(R.layout.view_nearby_zones_bottom_sheet, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyZonesSheetBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.emptySpace;
      Space emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      MaterialCardView filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.findEvStationsBtn;
      MaterialButton findEvStationsBtn = ViewBindings.findChildViewById(rootView, id);
      if (findEvStationsBtn == null) {
        break missingId;
      }

      id = R.id.findParkingBtn;
      MaterialButton findParkingBtn = ViewBindings.findChildViewById(rootView, id);
      if (findParkingBtn == null) {
        break missingId;
      }

      id = R.id.myLocationFAB;
      FloatingActionButton myLocationFAB = ViewBindings.findChildViewById(rootView, id);
      if (myLocationFAB == null) {
        break missingId;
      }

      id = R.id.nearbyZonesBottomSheetContainer;
      RelativeLayout nearbyZonesBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearbyZonesBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.nearbyZonesBottomSheetContent;
      RelativeLayout nearbyZonesBottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (nearbyZonesBottomSheetContent == null) {
        break missingId;
      }

      id = R.id.searchHereButton;
      MaterialButton searchHereButton = ViewBindings.findChildViewById(rootView, id);
      if (searchHereButton == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with a ClassCastException, and only
      // after all eight lookups have passed.
      return new NearbyZonesSheetBinding((CoordinatorLayout) rootView, emptySpace, filterContainer,
          findEvStationsBtn, findParkingBtn, myLocationFAB, nearbyZonesBottomSheetContainer,
          nearbyZonesBottomSheetContent, searchHereButton);
    }
    // Only the break path reaches here, so id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
