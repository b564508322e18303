/*
 * Binds a bottom sheet with a CoordinatorLayout root. The sheet holds a drag-handle image, a close
 * button, a content ConstraintLayout, a RecyclerView list, a zone-number text and a filler
 * FrameLayout. It also has an included empty-or-failure section, which is wrapped in its own
 * binding. inflate builds the tree and calls bind, which resolves the seven required ids in order
 * and throws a NullPointerException naming the first one absent. The instance only hands out
 * references and sets no listeners or content itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

/**
 * ViewBinding for R.layout.view_overlapping_zones_bottom_sheet
 */
public final class OverlappingZonesBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as the nested binding rather than a raw View, so callers reach that section's children
   * through this object.
   */
  @NonNull
  public final EmptyAndFailureStateBinding failureEmptyState;

  @NonNull
  public final ImageView nearbyZonesBottomSheetHandle;

  @NonNull
  public final ImageButton overlappingZoneBottomSheetCloseButton;

  @NonNull
  public final ConstraintLayout overlappingZoneBottomSheetContent;

  @NonNull
  public final RecyclerView recyclerNearbyZones;

  @NonNull
  public final FrameLayout spaceFiller;

  @NonNull
  public final TextView textZoneNumber;

  private OverlappingZonesBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmptyAndFailureStateBinding failureEmptyState,
      @NonNull ImageView nearbyZonesBottomSheetHandle,
      @NonNull ImageButton overlappingZoneBottomSheetCloseButton,
      @NonNull ConstraintLayout overlappingZoneBottomSheetContent,
      @NonNull RecyclerView recyclerNearbyZones, @NonNull FrameLayout spaceFiller,
      @NonNull TextView textZoneNumber) {
    this.rootView = rootView;
    this.failureEmptyState = failureEmptyState;
    this.nearbyZonesBottomSheetHandle = nearbyZonesBottomSheetHandle;
    this.overlappingZoneBottomSheetCloseButton = overlappingZoneBottomSheetCloseButton;
    this.overlappingZoneBottomSheetContent = overlappingZoneBottomSheetContent;
    this.recyclerNearbyZones = recyclerNearbyZones;
    this.spaceFiller = spaceFiller;
    this.textZoneNumber = textZoneNumber;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlappingZonesBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params, and attaching happens below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_overlapping_zones_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlappingZonesBottomSheetBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    missingId: {
      id = R.id.failureEmptyState;
      View failureEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (failureEmptyState == null) {
        break missingId;
      }
      // failureEmptyState is checked first, so its nested binding is built before any other child
      // is looked up. A missing later id still throws after that work is done.
      EmptyAndFailureStateBinding binding_failureEmptyState = EmptyAndFailureStateBinding.bind(failureEmptyState);

      id = R.id.nearbyZonesBottomSheetHandle;
      ImageView nearbyZonesBottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (nearbyZonesBottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.overlappingZoneBottomSheetCloseButton;
      ImageButton overlappingZoneBottomSheetCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (overlappingZoneBottomSheetCloseButton == null) {
        break missingId;
      }

      id = R.id.overlappingZoneBottomSheetContent;
      ConstraintLayout overlappingZoneBottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (overlappingZoneBottomSheetContent == null) {
        break missingId;
      }

      id = R.id.recyclerNearbyZones;
      // The generic lookup casts at this assignment, so a non-RecyclerView under this id throws
      // ClassCastException instead of breaking out of the block.
      RecyclerView recyclerNearbyZones = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNearbyZones == null) {
        break missingId;
      }

      id = R.id.spaceFiller;
      FrameLayout spaceFiller = ViewBindings.findChildViewById(rootView, id);
      if (spaceFiller == null) {
        break missingId;
      }

      id = R.id.textZoneNumber;
      TextView textZoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textZoneNumber == null) {
        break missingId;
      }

      // The constructor receives the nested binding in place of the View that was found; every
      // other argument is the looked-up view itself.
      return new OverlappingZonesBottomSheetBinding((CoordinatorLayout) rootView,
          binding_failureEmptyState, nearbyZonesBottomSheetHandle, overlappingZoneBottomSheetCloseButton,
          overlappingZoneBottomSheetContent, recyclerNearbyZones, spaceFiller, textZoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if recyclerNearbyZones is missing, id holds R.id.recyclerNearbyZones when the block
    // breaks, and that resource's full name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
