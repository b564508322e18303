/*
 * Holds the views of a POI detail bottom sheet under a CoordinatorLayout root. These are a legend
 * with a header and a pin recycler, a peek area, and a details area with title, address, space
 * count, close, directions and visit buttons, and their progress bars. inflate builds the tree
 * from view_poi_detail_bottom_sheet and hands it to bind, which resolves seventeen children.
 * Lookups run in a fixed order and stop at the first missing ID, which is reported in the thrown
 * exception. No instance is created unless every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import io.parking.core.ui.widgets.EmptyViewRecyclerView;

public final class PoiDetailBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout legend;

  @NonNull
  public final TextView legendHeader;

  @NonNull
  public final EmptyViewRecyclerView legendPinsRecycler;

  /**
   * circleIcon, closeButton and handle are all looked up as ImageView, so the close control is an
   * image view, not a Button type.
   */
  @NonNull
  public final ImageView circleIcon;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout detailsContainer;

  @NonNull
  public final AlphaButton directionsButton;

  @NonNull
  public final ProgressBar directionsProgressBar;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final TextView poiAddress;

  @NonNull
  public final TextView spaceCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final AlphaButton visitButton;

  @NonNull
  public final ProgressBar visitProgressBar;

  @NonNull
  public final TextView zoneSpaceCountLabel;

  @NonNull
  public final ConstraintLayout peekContent;

  @NonNull
  public final ConstraintLayout detailsBottomSheetContent;

  /**
   * Private so that instances come only from bind, which has already found every argument in the
   * layout.
   */
  private PoiDetailBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout legend, @NonNull TextView legendHeader,
      @NonNull EmptyViewRecyclerView legendPinsRecycler, @NonNull ImageView circleIcon,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout detailsContainer,
      @NonNull AlphaButton directionsButton, @NonNull ProgressBar directionsProgressBar,
      @NonNull ImageView handle, @NonNull TextView poiAddress, @NonNull TextView spaceCount,
      @NonNull TextView title, @NonNull AlphaButton visitButton,
      @NonNull ProgressBar visitProgressBar, @NonNull TextView zoneSpaceCountLabel,
      @NonNull ConstraintLayout peekContent,
      @NonNull ConstraintLayout detailsBottomSheetContent) {
    this.rootView = rootView;
    this.legend = legend;
    this.legendHeader = legendHeader;
    this.legendPinsRecycler = legendPinsRecycler;
    this.circleIcon = circleIcon;
    this.closeButton = closeButton;
    this.detailsContainer = detailsContainer;
    this.directionsButton = directionsButton;
    this.directionsProgressBar = directionsProgressBar;
    this.handle = handle;
    this.poiAddress = poiAddress;
    this.spaceCount = spaceCount;
    this.title = title;
    this.visitButton = visitButton;
    this.visitProgressBar = visitProgressBar;
    this.zoneSpaceCountLabel = zoneSpaceCountLabel;
    this.peekContent = peekContent;
    this.detailsBottomSheetContent = detailsBottomSheetContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params to the inflater. Attachment happens below, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_poi_detail_bottom_sheet, parent, false);
    if (attachToParent) {
      // Adding after inflation, instead of letting the inflater attach, keeps root as the inflated
      // sheet itself; an inflater asked to attach returns the parent instead, which bind could not
      // cast to the sheet's root type.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiDetailBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it identifies the missing child for
    // the message.
    int id;
    missingId: {
      id = R.id.legend;
      RelativeLayout legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.legendHeader;
      TextView legendHeader = ViewBindings.findChildViewById(rootView, id);
      if (legendHeader == null) {
        break missingId;
      }

      // The lookups are independent of one another, so reordering them changes only which ID is
      // reported when several views are missing.
      id = R.id.legendPinsRecycler;
      // The generic result is cast on assignment, so a plain RecyclerView under this ID would
      // throw ClassCastException here rather than break to the missing-ID path.
      EmptyViewRecyclerView legendPinsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (legendPinsRecycler == null) {
        break missingId;
      }

      // Children with the poiDetailBottomSheet prefix are stored under shorter field names, so
      // search the layout for the resource ID, not for the field name.
      id = R.id.poiDetailBottomSheetCircleIcon;
      ImageView circleIcon = ViewBindings.findChildViewById(rootView, id);
      if (circleIcon == null) {
        break missingId;
      }

      id = R.id.poiDetailBottomSheetCloseButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.poiDetailBottomSheetDetailsContainer;
      ConstraintLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.poiDetailBottomSheetDirectionsButton;
      AlphaButton directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.poiDetailBottomSheetDirectionsProgressBar;
      ProgressBar directionsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (directionsProgressBar == null) {
        break missingId;
      }

      id = R.id.poiDetailBottomSheetHandle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.poiDetailBottomSheetPOIAddress;
      TextView poiAddress = ViewBindings.findChildViewById(rootView, id);
      if (poiAddress == null) {
        break missingId;
      }

      id = R.id.poiDetailBottomSheetSpaceCount;
      TextView spaceCount = ViewBindings.findChildViewById(rootView, id);
      if (spaceCount == null) {
        break missingId;
      }

      id = R.id.poiDetailBottomSheetTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.poiDetailBottomSheetVisitButton;
      AlphaButton visitButton = ViewBindings.findChildViewById(rootView, id);
      if (visitButton == null) {
        break missingId;
      }

      id = R.id.poiDetailBottomSheetVisitProgressBar;
      ProgressBar visitProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (visitProgressBar == null) {
        break missingId;
      }

      id = R.id.poiDetailBottomSheetZoneSpaceCountLabel;
      TextView zoneSpaceCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (zoneSpaceCountLabel == null) {
        break missingId;
      }

      id = R.id.poiDetailPeekContent;
      ConstraintLayout peekContent = ViewBindings.findChildViewById(rootView, id);
      if (peekContent == null) {
        break missingId;
      }

      // This is the last lookup; if only this view is missing, all sixteen earlier checks pass and
      // the error names poiDetailsBottomSheetContent.
      id = R.id.poiDetailsBottomSheetContent;
      ConstraintLayout detailsBottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (detailsBottomSheetContent == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast throws if the root is not a
      // CoordinatorLayout.
      return new PoiDetailBottomSheetBinding((CoordinatorLayout) rootView, legend, legendHeader,
          legendPinsRecycler, circleIcon, closeButton, detailsContainer, directionsButton,
          directionsProgressBar, handle, poiAddress, spaceCount, title, visitButton,
          visitProgressBar, zoneSpaceCountLabel, peekContent, detailsBottomSheetContent);
    }
    // getResourceName maps the integer ID to its package:type/entry name, which the message
    // appends after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
