/*
 * Binds a screen rooted in a CoordinatorLayout with a recycler and an included app bar layout.
 * bind finds the recycler, then the app bar view, wraps the latter in AppBarBinding and builds the
 * instance. The first id not found is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class ResourcesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView resourcesRecycler;

  /**
   * Holds a nested binding over the included app bar view, not the view itself.
   */
  @NonNull
  public final AppBarBinding viewAppBar;

  private ResourcesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView resourcesRecycler, @NonNull AppBarBinding viewAppBar) {
    this.rootView = rootView;
    this.resourcesRecycler = resourcesRecycler;
    this.viewAppBar = viewAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourcesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.resourcesRecycler;
      RecyclerView resourcesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (resourcesRecycler == null) {
        break missingId;
      }

      id = R.id.viewAppBar;
      View viewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBar == null) {
        break missingId;
      }
      // Only reached with a view that was found, so AppBarBinding.bind never receives null.
      AppBarBinding binding_viewAppBar = AppBarBinding.bind(viewAppBar);

      // A root of any type other than CoordinatorLayout fails this cast with ClassCastException.
      return new ResourcesBinding((CoordinatorLayout) rootView, resourcesRecycler,
          binding_viewAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
