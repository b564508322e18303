/*
 * Binds a CoordinatorLayout root that holds an app bar, exposed as an AppBarBinding, and a
 * RecyclerView. bind resolves the app bar first and the recycler second, throwing a
 * NullPointerException naming whichever id is missing first. There is no inflate method, so
 * callers pass a view tree that is already inflated.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class SupportRecyclerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarBinding appBarSupport;

  @NonNull
  public final RecyclerView supportRecycler;

  private SupportRecyclerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarBinding appBarSupport, @NonNull RecyclerView supportRecycler) {
    this.rootView = rootView;
    this.appBarSupport = appBarSupport;
    this.supportRecycler = supportRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportRecyclerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    missingId: {
      id = R.id.appBarSupport;
      View appBarSupport = ViewBindings.findChildViewById(rootView, id);
      if (appBarSupport == null) {
        break missingId;
      }
      // The app bar is wrapped before the recycler is looked up, so a missing recycler is detected
      // only after that nested binding exists.
      AppBarBinding binding_appBarSupport = AppBarBinding.bind(appBarSupport);

      id = R.id.supportRecycler;
      RecyclerView supportRecycler = ViewBindings.findChildViewById(rootView, id);
      if (supportRecycler == null) {
        break missingId;
      }

      return new SupportRecyclerBinding((CoordinatorLayout) rootView, binding_appBarSupport,
          supportRecycler);
    }
    // getResourceName returns the package:type/entry form, so a missing recycler yields a message
    // ending in the supportRecycler entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
