/*
 * Binds the park details screen, a RelativeLayout with a button, a scroll view, a swipe-refresh
 * layout and a toolbar, plus three included sections held as nested bindings. bind finds each
 * child by id in a fixed order. For an included section it finds the container as a plain View,
 * passes it to that section's own bind, and stores the resulting binding object rather than the
 * view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.LoadingButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ParkDetailsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LoadingButton parkHereAgainButton;

  /**
   * A nested binding whose root is the view with id rules inside this layout.
   */
  public final RulesBinding rules;

  public final NestedScrollView scrollView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final MaterialToolbar toolbar;

  public final CarouselBinding viewDetailsHeader;

  public final StayDetailsBinding viewTransactionDetails;

  private ParkDetailsBinding(RelativeLayout rootView, LoadingButton parkHereAgainButton,
      RulesBinding rules, NestedScrollView scrollView, SwipeRefreshLayout swipeRefreshLayout,
      MaterialToolbar toolbar, CarouselBinding viewDetailsHeader,
      StayDetailsBinding viewTransactionDetails) {
    this.rootView = rootView;
    this.parkHereAgainButton = parkHereAgainButton;
    this.rules = rules;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.viewDetailsHeader = viewDetailsHeader;
    this.viewTransactionDetails = viewTransactionDetails;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ParkDetailsBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.parkHereAgainButton;
      LoadingButton parkHereAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (parkHereAgainButton == null) {
        break missingId;
      }

      id = R.id.rules;
      View rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }
      // The nested bind runs before the later ids are checked, so a view missing inside the rules
      // section surfaces from RulesBinding.bind before a missing scrollView or toolbar here would
      // be reported.
      RulesBinding binding_rules = RulesBinding.bind(rules);

      // This id comes from com.mapbox.maps.R, unlike the others, which come from the app's R.
      id = com.mapbox.maps.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The id is swipe_refresh_layout while the field is swipeRefreshLayout.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewDetailsHeader;
      View viewDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsHeader == null) {
        break missingId;
      }
      CarouselBinding binding_viewDetailsHeader = CarouselBinding.bind(viewDetailsHeader);

      id = R.id.viewTransactionDetails;
      View viewTransactionDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewTransactionDetails == null) {
        break missingId;
      }
      // Last lookup; reaching the return below means every direct child and every nested bind
      // succeeded.
      StayDetailsBinding binding_viewTransactionDetails = StayDetailsBinding.bind(viewTransactionDetails);

      return new ParkDetailsBinding((RelativeLayout) rootView, parkHereAgainButton,
          binding_rules, scrollView, swipeRefreshLayout, toolbar, binding_viewDetailsHeader,
          binding_viewTransactionDetails);
    }
    // Only the direct lookups in this method reach here; a failure inside a nested bind is thrown
    // by that binding instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
