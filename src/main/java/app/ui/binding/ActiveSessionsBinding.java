/*
 * Binds the active-sessions screen, whose CoordinatorLayout root holds two FrameLayout containers,
 * an app bar, a carousel and a swipe-refresh view. inflate builds the tree and delegates to bind.
 * bind checks each required id in order and stops at the first missing one with a
 * NullPointerException naming it. The app bar is exposed as its own AppBarBinding, the same type
 * SupportRecyclerBinding uses for its bar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.scenes.pager.CarouselViewInScroll;

/**
 * ViewBinding for R.layout.view_active_sessions
 */
public final class ActiveSessionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout activeSessionFragmentContainer;

  @NonNull
  public final AppBarBinding appToolBar;

  @NonNull
  public final CarouselViewInScroll carousels;

  @NonNull
  public final FrameLayout newSessionFrameContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActiveSessionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout activeSessionFragmentContainer, @NonNull AppBarBinding appToolBar,
      @NonNull CarouselViewInScroll carousels, @NonNull FrameLayout newSessionFrameContainer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.activeSessionFragmentContainer = activeSessionFragmentContainer;
    this.appToolBar = appToolBar;
    this.carousels = carousels;
    this.newSessionFrameContainer = newSessionFrameContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand afterwards, so the binding's root is the
    // new layout itself. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.view_active_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveSessionsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    // Lookups run in field order. Example: if appToolBar is present but carousels is absent, the
    // app bar binding is already built when the break leaves id as R.id.carousels.
    missingId: {
      id = R.id.activeSessionFragmentContainer;
      FrameLayout activeSessionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeSessionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.appToolBar;
      View appToolBar = ViewBindings.findChildViewById(rootView, id);
      if (appToolBar == null) {
        break missingId;
      }
      AppBarBinding binding_appToolBar = AppBarBinding.bind(appToolBar);

      id = R.id.carousels;
      // The generic lookup casts at this assignment, so a view under this id that is not a
      // CarouselViewInScroll throws ClassCastException here instead of yielding null.
      CarouselViewInScroll carousels = ViewBindings.findChildViewById(rootView, id);
      if (carousels == null) {
        break missingId;
      }

      id = R.id.newSessionFrameContainer;
      FrameLayout newSessionFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (newSessionFrameContainer == null) {
        break missingId;
      }

      // The layout id is swipe_refresh_layout while the field is swipeRefreshLayout; search the
      // layout by the snake-case name.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new ActiveSessionsBinding((CoordinatorLayout) rootView,
          activeSessionFragmentContainer, binding_appToolBar, carousels, newSessionFrameContainer,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
