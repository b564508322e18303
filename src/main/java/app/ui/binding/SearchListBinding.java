package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.EmptyViewRecyclerView;
import io.parking.core.ui.widgets.StatusViews;
import io.parking.core.ui.widgets.search.SearchBar;
import n1.a_2;
import n1.b_2;

/**
 * Binds a search screen: a search bar, a results list and status views. It has no inflate or
 * getRoot, so callers pass an already inflated root to bind.
 */
public final class SearchListBinding implements a_2 {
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
      // statusViews is looked up under R.id.companions, as in CountryListBinding.
      id = R.id.companions;
      StatusViews statusViews = (StatusViews) b_2.a(rootView, id);
      if (statusViews == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchBar searchBar = (SearchBar) b_2.a(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchResults;
      EmptyViewRecyclerView searchResults = (EmptyViewRecyclerView) b_2.a(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new SearchListBinding((RelativeLayout) rootView, statusViews, searchBar, searchResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
