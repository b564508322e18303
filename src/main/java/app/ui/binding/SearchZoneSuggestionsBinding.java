/*
 * A view binding for the zone search suggestion row, whose layout root is the suggestion container
 * itself. So bind looks up no child view: it casts the given view and uses it for both fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


/**
 * Holds the zone search suggestion row. The root is the suggestion container itself.
 */
public final class SearchZoneSuggestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout searchSuggestionContainer;

  private SearchZoneSuggestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout searchSuggestionContainer) {
    this.rootView = rootView;
    this.searchSuggestionContainer = searchSuggestionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchZoneSuggestionsBinding bind(@NonNull View rootView) {
    // A view that is not a ConstraintLayout fails here with a ClassCastException.
    ConstraintLayout searchSuggestionContainer = (ConstraintLayout) rootView;
    return new SearchZoneSuggestionsBinding((ConstraintLayout) rootView, searchSuggestionContainer);
  }
}
