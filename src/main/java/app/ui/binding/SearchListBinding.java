/*
 * Binds a search screen with a RelativeLayout root. It resolves status views, a search bar and a
 * results recycler in that order, and throws on the first one that cannot be found. Callers pass
 * in a root that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.EmptyViewRecyclerView;
import io.parking.core.ui.widgets.StatusViews;
import io.parking.core.ui.widgets.search.SearchBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StatusViews statusViews;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final EmptyViewRecyclerView searchResults;

  private SearchListBinding(@NonNull RelativeLayout rootView, @NonNull StatusViews statusViews,
      @NonNull SearchBar searchBar, @NonNull EmptyViewRecyclerView searchResults) {
    this.rootView = rootView;
    this.statusViews = statusViews;
    this.searchBar = searchBar;
    this.searchResults = searchResults;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // As in CountryListBinding, statusViews is filled from the companions id, so both layouts
      // need a view with that id to bind.
      id = R.id.companions;
      StatusViews statusViews = ViewBindings.findChildViewById(rootView, id);
      if (statusViews == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchResults;
      EmptyViewRecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      // A root of any class other than RelativeLayout throws ClassCastException here, after all
      // three lookups have run.
      return new SearchListBinding((RelativeLayout) rootView, statusViews, searchBar, searchResults);
    }
    // For example, with searchBar absent, id equals R.id.searchBar when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
