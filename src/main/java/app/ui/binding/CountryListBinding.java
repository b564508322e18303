/*
 * Gives typed access to the country-list layout. inflate builds the layout and hands its root to
 * bind, which resolves a status view, a toolbar and a recycler view and keeps them with the
 * LinearLayout root. A missing child stops binding with an exception that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.EmptyViewRecyclerView;
import io.parking.core.ui.widgets.StatusViews;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CountryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatusViews statusViews;

  @NonNull
  public final MaterialToolbar countryListToolbar;

  @NonNull
  public final EmptyViewRecyclerView recyclerView;

  private CountryListBinding(@NonNull LinearLayout rootView, @NonNull StatusViews statusViews,
      @NonNull MaterialToolbar countryListToolbar,
      @NonNull EmptyViewRecyclerView recyclerView) {
    this.rootView = rootView;
    this.statusViews = statusViews;
    this.countryListToolbar = countryListToolbar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it. Adding happens on the next line only when attachToParent is true,
    // and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // statusViews is filled from the id named companions, not from an id matching the field
      // name.
      id = R.id.companions;
      StatusViews statusViews = ViewBindings.findChildViewById(rootView, id);
      if (statusViews == null) {
        break missingId;
      }

      id = R.id.countryListToolbar;
      MaterialToolbar countryListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (countryListToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyViewRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new CountryListBinding((LinearLayout) rootView, statusViews, countryListToolbar,
          recyclerView);
    }
    // getResourceName turns the failing id back into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
