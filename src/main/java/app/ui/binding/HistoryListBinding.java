/*
 * Wraps an inflated CoordinatorLayout screen that holds a status view, a history recycler and an
 * included app bar. bind finds each of them in that order and throws with the first missing ID.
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

public final class HistoryListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StatusViews statusViews;

  @NonNull
  public final EmptyViewRecyclerView historyList;

  @NonNull
  public final AppBarBinding appBar;

  private HistoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StatusViews statusViews, @NonNull EmptyViewRecyclerView historyList,
      @NonNull AppBarBinding appBar) {
    this.rootView = rootView;
    this.statusViews = statusViews;
    this.historyList = historyList;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.companions;
      StatusViews statusViews = ViewBindings.findChildViewById(view, id);
      if (statusViews == null) {
        break missingId;
      }

      id = R.id.historyList;
      EmptyViewRecyclerView historyList = ViewBindings.findChildViewById(view, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.viewAppBar;
      // The app bar is an included layout, so the view found here is wrapped in its own
      // AppBarBinding rather than stored directly.
      View viewAppBar = ViewBindings.findChildViewById(view, id);
      if (viewAppBar == null) {
        break missingId;
      }
      AppBarBinding appBar = AppBarBinding.bind(viewAppBar);

      // The cast requires the root to be a CoordinatorLayout; any other root type throws here,
      // after all children were already found.
      return new HistoryListBinding((CoordinatorLayout) view, statusViews, historyList, appBar);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
