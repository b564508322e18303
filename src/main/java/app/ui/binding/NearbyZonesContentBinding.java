/*
 * Binds the nearby-zones bottom sheet content layout, giving typed access to its handle, label,
 * loading spinner, zone list and filler view. It also holds three nested bindings: the
 * empty/failure state, the search suggestions and the search bar. inflate inflates the layout and
 * defers to bind. bind finds each child in order and wraps each included sub-layout by calling
 * that type's own bind on the view it found. The first missing id ends the process with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set only through the private constructor, which bind calls once every
 * lookup and nested bind has succeeded.
 */
public final class NearbyZonesContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a plain view; its views come from the subtree of the view
   * found under R.id.failureEmptyState.
   */
  @NonNull
  public final EmptyAndFailureStateBinding failureEmptyState;

  @NonNull
  public final ImageView nearbyZonesBottomSheetHandle;

  @NonNull
  public final TextView nearbyZonesLabel;

  @NonNull
  public final ProgressBar nearbyZonesLoadingCircle;

  @NonNull
  public final RecyclerView recyclerNearbyZones;

  @NonNull
  public final SearchZoneSuggestionsBinding searchZoneSuggestions;

  @NonNull
  public final ZoneSearchBinding searchZonesBar;

  @NonNull
  public final FrameLayout spaceFiller;

  /**
   * Takes the nested bindings already built, not the raw include views, so callers reach included
   * children through those objects.
   */
  private NearbyZonesContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyAndFailureStateBinding failureEmptyState,
      @NonNull ImageView nearbyZonesBottomSheetHandle, @NonNull TextView nearbyZonesLabel,
      @NonNull ProgressBar nearbyZonesLoadingCircle, @NonNull RecyclerView recyclerNearbyZones,
      @NonNull SearchZoneSuggestionsBinding searchZoneSuggestions,
      @NonNull ZoneSearchBinding searchZonesBar, @NonNull FrameLayout spaceFiller) {
    this.rootView = rootView;
    this.failureEmptyState = failureEmptyState;
    this.nearbyZonesBottomSheetHandle = nearbyZonesBottomSheetHandle;
    this.nearbyZonesLabel = nearbyZonesLabel;
    this.nearbyZonesLoadingCircle = nearbyZonesLoadingCircle;
    this.recyclerNearbyZones = recyclerNearbyZones;
    this.searchZoneSuggestions = searchZoneSuggestions;
    this.searchZonesBar = searchZonesBar;
    this.spaceFiller = spaceFiller;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyZonesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent
    // without adding it.
    View root = inflater.inflate(R.layout.view_nearby_zones_bottom_sheet_content, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyZonesContentBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.failureEmptyState;
      View failureEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (failureEmptyState == null) {
        break missingId;
      }
      // The nested bind receives the found include view, so its own lookups are resolved within
      // that subtree.
      EmptyAndFailureStateBinding binding_failureEmptyState = EmptyAndFailureStateBinding.bind(failureEmptyState);

      id = R.id.nearbyZonesBottomSheetHandle;
      ImageView nearbyZonesBottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (nearbyZonesBottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.nearbyZonesLabel;
      TextView nearbyZonesLabel = ViewBindings.findChildViewById(rootView, id);
      if (nearbyZonesLabel == null) {
        break missingId;
      }

      id = R.id.nearbyZonesLoadingCircle;
      ProgressBar nearbyZonesLoadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (nearbyZonesLoadingCircle == null) {
        break missingId;
      }

      id = R.id.recyclerNearbyZones;
      RecyclerView recyclerNearbyZones = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNearbyZones == null) {
        break missingId;
      }

      id = R.id.searchZoneSuggestions;
      View searchZoneSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (searchZoneSuggestions == null) {
        break missingId;
      }
      // Same pattern as failureEmptyState: the suggestions sub-layout is bound from the view found
      // here.
      SearchZoneSuggestionsBinding binding_searchZoneSuggestions = SearchZoneSuggestionsBinding.bind(searchZoneSuggestions);

      id = R.id.searchZonesBar;
      View searchZonesBar = ViewBindings.findChildViewById(rootView, id);
      if (searchZonesBar == null) {
        break missingId;
      }
      // The search bar's nested binding is built before the spaceFiller lookup. A missing
      // spaceFiller therefore fails only after this bind has run.
      ZoneSearchBinding binding_searchZonesBar = ZoneSearchBinding.bind(searchZonesBar);

      id = R.id.spaceFiller;
      FrameLayout spaceFiller = ViewBindings.findChildViewById(rootView, id);
      if (spaceFiller == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout only at this point, after all children are resolved.
      return new NearbyZonesContentBinding((ConstraintLayout) rootView, binding_failureEmptyState,
          nearbyZonesBottomSheetHandle, nearbyZonesLabel, nearbyZonesLoadingCircle,
          recyclerNearbyZones, binding_searchZoneSuggestions, binding_searchZonesBar, spaceFiller);
    }
    // Reached only by a break, with id still set to the missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
