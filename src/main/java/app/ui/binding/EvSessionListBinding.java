/*
 * Exposes the children of an already inflated view tree as typed fields. The root must be a
 * CoordinatorLayout, and the children are two LinearLayouts, a RecyclerView, a FrameLayout, a
 * SwipeRefreshLayout, a TextView, a MaterialToolbar and an included row. bind is the only entry
 * point: it finds each child by id in a fixed order, binds the included row through
 * IconRowBinding.bind, and hands everything to the private constructor. If a child is absent,
 * binding stops with an exception that names the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class EvSessionListBinding implements ViewBinding {
  /**
   * The view given to bind, which getRoot returns; every other field is found among its
   * descendants.
   */
  private final CoordinatorLayout rootView;

  public final LinearLayout cardHeader;

  public final LinearLayout errorHeader;

  public final RecyclerView evSessionList;

  public final FrameLayout frameContainer;

  /**
   * A nested binding rather than a View, so the row's own children are reached through this
   * object's fields.
   */
  public final IconRowBinding infoCard;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView title;

  public final MaterialToolbar toolbar;

  private EvSessionListBinding(CoordinatorLayout rootView, LinearLayout cardHeader,
      LinearLayout errorHeader, RecyclerView evSessionList, FrameLayout frameContainer,
      IconRowBinding infoCard, SwipeRefreshLayout swipeRefreshLayout, TextView title,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cardHeader = cardHeader;
    this.errorHeader = errorHeader;
    this.evSessionList = evSessionList;
    this.frameContainer = frameContainer;
    this.infoCard = infoCard;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  public static EvSessionListBinding bind(View rootView) {
    int id;
    // Each step writes its id into id before the lookup, so breaking out of this labeled block
    // leaves id holding the one that failed. With both cardHeader and toolbar absent, the checks
    // run top to bottom and the error names cardHeader.
    missingId: {
      id = R.id.cardHeader;
      LinearLayout cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.errorHeader;
      LinearLayout errorHeader = ViewBindings.findChildViewById(rootView, id);
      if (errorHeader == null) {
        break missingId;
      }

      // The resource id evSesList fills the field evSessionList, so search the layout by the id
      // and not the field name.
      id = R.id.evSesList;
      RecyclerView evSessionList = ViewBindings.findChildViewById(rootView, id);
      if (evSessionList == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.infoCard;
      View infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }
      // Runs only after infoCard is found; the nested bind makes its own checks and can throw for
      // an id inside the included row.
      IconRowBinding binding_infoCard = IconRowBinding.bind(infoCard);

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The title id is taken from the Mapbox library's resources.
      id = com.mapbox.maps.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens only after every lookup succeeds, so a root of
      // another type passes all id checks and then fails with ClassCastException.
      return new EvSessionListBinding((CoordinatorLayout) rootView, cardHeader, errorHeader,
          evSessionList, frameContainer, binding_infoCard, swipeRefreshLayout, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
