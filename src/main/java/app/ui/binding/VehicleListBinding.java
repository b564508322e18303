/*
 * Wraps an inflated vehicle list screen under a CoordinatorLayout root: an included app bar, a
 * status view and a vehicle recycler. bind finds them in that order, wraps the app bar in its own
 * binding, and throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.EmptyViewRecyclerView;
import io.parking.core.ui.widgets.StatusViews;

public final class VehicleListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final StatusViews statusViews;

  @NonNull
  public final EmptyViewRecyclerView vehicleList;

  private VehicleListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull StatusViews statusViews, @NonNull EmptyViewRecyclerView vehicleList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.statusViews = statusViews;
    this.vehicleList = vehicleList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleListBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.appBarVehicleList;
      // The app bar comes from an included layout, so the view found here is passed to
      // AppBarBinding.bind before the remaining lookups.
      View appBarVehicleList = ViewBindings.findChildViewById(view, id);
      if (appBarVehicleList == null) {
        break missingId;
      }
      AppBarBinding appBar = AppBarBinding.bind(appBarVehicleList);

      // The status view is looked up under the companions ID, the same one the history list screen
      // uses.
      id = R.id.companions;
      StatusViews statusViews = ViewBindings.findChildViewById(view, id);
      if (statusViews == null) {
        break missingId;
      }

      id = R.id.vehicleList;
      EmptyViewRecyclerView vehicleList = ViewBindings.findChildViewById(view, id);
      if (vehicleList == null) {
        break missingId;
      }

      return new VehicleListBinding((CoordinatorLayout) view, appBar, statusViews, vehicleList);
    }
    // Reached only by a break; id then holds the ID whose lookup returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
