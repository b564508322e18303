/*
 * Holds the views of the view_find_parking layout under a CoordinatorLayout root: an included app
 * bar, two FrameLayout containers and a LinearLayout map container. inflate builds the tree and
 * calls bind, which looks up each id in turn and wraps the app bar include in AppBarBinding. A
 * missing id stops the block and is thrown as a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class FindParkingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * appBar is bound from the include with id R.id.appBarLayout, not from an id named appBar.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final FrameLayout nearbyZonesContainer;

  /**
   * The two FrameLayouts are bound from ids findParkingNearbyZonesFrameContainer and
   * findParkingZoneDetailFrameContainer; the fields keep shorter names.
   */
  @NonNull
  public final FrameLayout zoneDetailContainer;

  @NonNull
  public final LinearLayout mapContainer;

  private FindParkingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull FrameLayout nearbyZonesContainer, @NonNull FrameLayout zoneDetailContainer,
      @NonNull LinearLayout mapContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.nearbyZonesContainer = nearbyZonesContainer;
    this.zoneDetailContainer = zoneDetailContainer;
    this.mapContainer = mapContainer;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_find_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindParkingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The include root is wrapped only after its null check, so AppBarBinding.bind receives a
      // found view.
      AppBarBinding binding_appBarLayout = AppBarBinding.bind(appBarLayout);

      id = R.id.findParkingNearbyZonesFrameContainer;
      FrameLayout nearbyZonesContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearbyZonesContainer == null) {
        break missingId;
      }

      id = R.id.findParkingZoneDetailFrameContainer;
      FrameLayout zoneDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoneDetailContainer == null) {
        break missingId;
      }

      id = R.id.mapViewContainer;
      LinearLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      return new FindParkingBinding((CoordinatorLayout) rootView, binding_appBarLayout,
          nearbyZonesContainer, zoneDetailContainer, mapContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the failing view. For example, a missing map container reports the mapViewContainer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
