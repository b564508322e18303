/*
 * Binds the zone detail bottom sheet in two stages. bind first uses the labelled-block pattern to
 * find six action views: the park, charge and directions buttons and their progress bars. It
 * builds the object from these, then fills the remaining public fields with find, which throws at
 * the first missing view. Three nested holder classes group the views of the zone header, the
 * parking section and the charging section, and each searches only under its own section view. The
 * non-final fields stay null until bind assigns them, and the binding is not handed out before
 * bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ZoneDetailBottomSheetBinding implements ViewBinding {
  /**
   * The cast root, the same object as rootView; getRoot returns this field.
   */
  public final ConstraintLayout container;

  public final ProgressBar chargeProgressBar;

  public final AlphaButton directionsButton;

  public final ProgressBar directionsProgressBar;

  public final MaterialButton parkButton;

  public final ProgressBar parkProgressBar;

  public final AlphaButton chargeButton;

  private final ConstraintLayout rootView;

  // The sheet itself (set by bind after the buttons): the draggable content, its header and sections.
  public View zoneDetailsBottomSheetContent;
  public View header;
  public TextView titleText;
  public View collapseButton;
  public ZoneHeader zoneHeader;
  public ParkingSection parkingSection;
  public ChargingSection chargingSection;
  public View separatorTop;
  public View separatorBottom;
  public View toggleDetailsButton;
  public TextView parkingDetailsLabel;
  public ImageView parkingDetailsIcon;
  public View parkingInfoLayout;
  public TextView aboutInfo;
  public View evChargingInfoLayout;
  public ZoneDetailsBinding zoneDetails;
  public TextView numberOfChargersInfo;
  public TextView typesInfo;
  public TextView maxOutputInfo;
  public TextView connectorsInfo;
  public TextView rateDetailsInfo;
  public RecyclerView legendList;

  /** Name, distance, occupancy, free spaces, open status and the rates of the zone. */
  public static final class ZoneHeader {
    public final TextView nameText;
    public final TextView distanceText;
    public final ImageView occupancyIcon;
    public final TextView spacesText;
    public final TextView statusText;
    public final TextView statusDetail;
    public final RatesInfoBinding ratesSection;

    /**
     * Each lookup searches under the zoneHeader view, not the sheet root. The rates section is
     * then bound through RatesInfoBinding, so any failure there is thrown from this constructor.
     */
    ZoneHeader(View root) {
      nameText = find(root, R.id.nameText);
      distanceText = find(root, R.id.distanceText);
      occupancyIcon = find(root, R.id.occupancyIcon);
      spacesText = find(root, R.id.spacesText);
      statusText = find(root, R.id.statusText);
      statusDetail = find(root, R.id.statusDetail);
      ratesSection = RatesInfoBinding.bind(find(root, R.id.ratesSection));
    }
  }

  /** "Park here" with its check label, and directions. */
  public static final class ParkingSection {
    public final View root;
    public final View parkingCheckButton;
    public final View parkingCheckLabel;
    public final View navigateButton;

    /**
     * root is kept so the section view itself can be reached, and every lookup below searches only
     * under it.
     */
    ParkingSection(View root) {
      this.root = root;
      parkingCheckButton = find(root, R.id.parkingCheckButton);
      parkingCheckLabel = find(root, R.id.parkingCheckLabel);
      navigateButton = find(root, R.id.navigateButton);
    }
  }

  /** Park and charge, the EV charging button with its hint, and directions. */
  public static final class ChargingSection {
    public final View root;
    public final View chargingCheckButton;
    public final View chargingCheckLabel;
    public final View evChargingButton;
    public final View evChargingHint;
    public final View navigateButton;

    ChargingSection(View root) {
      this.root = root;
      chargingCheckButton = find(root, R.id.chargingCheckButton);
      chargingCheckLabel = find(root, R.id.chargingCheckLabel);
      evChargingButton = find(root, R.id.evChargingButton);
      evChargingHint = find(root, R.id.evChargingHint);
      // R.id.navigateButton is also used by ParkingSection. Because each holder searches only
      // under its own section root, the same ID resolves to a different view in each.
      navigateButton = find(root, R.id.navigateButton);
    }
  }

  /**
   * Used by bind and by the holder classes to look up a view under root and return it as whatever
   * type the caller assigns it to. Unlike the labelled-block path, it throws at once and names the
   * missing ID.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    // Because of erasure this unchecked cast checks nothing at run time. The real type check
    // happens where the caller stores the result, so a view of the wrong class throws
    // ClassCastException at that point.
    return (T) view;
  }

  private ZoneDetailBottomSheetBinding(ConstraintLayout rootView, ConstraintLayout container,
      ProgressBar chargeProgressBar, AlphaButton directionsButton, ProgressBar directionsProgressBar,
      MaterialButton parkButton, ProgressBar parkProgressBar, AlphaButton chargeButton) {
    this.rootView = rootView;
    this.container = container;
    this.chargeProgressBar = chargeProgressBar;
    this.directionsButton = directionsButton;
    this.directionsProgressBar = directionsProgressBar;
    this.parkButton = parkButton;
    this.parkProgressBar = parkProgressBar;
    this.chargeButton = chargeButton;
  }

  /**
   * Returns container, which holds the same object as rootView.
   */
  public ConstraintLayout getRoot() {
    return container;
  }

  public static ZoneDetailBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_zone_detail_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ZoneDetailBottomSheetBinding bind(View rootView) {
    // The first required view that is missing breaks out with its ID.
    int id;
    missingId: {
      // container is cast before any lookup, so a root that is not a ConstraintLayout fails before
      // the button checks. The same cast is repeated for rootView in the constructor call.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.zoneDetailBottomSheetChargeProgressBar;
      ProgressBar chargeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chargeProgressBar == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetDirectionsButton;
      AlphaButton directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetDirectionsProgressBar;
      ProgressBar directionsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (directionsProgressBar == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetParkButton;
      MaterialButton parkButton = ViewBindings.findChildViewById(rootView, id);
      if (parkButton == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetParkProgressBar;
      ProgressBar parkProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (parkProgressBar == null) {
        break missingId;
      }

      id = R.id.zoneDetailsBottomSheetChargeButton;
      AlphaButton chargeButton = ViewBindings.findChildViewById(rootView, id);
      if (chargeButton == null) {
        break missingId;
      }

      // The object is built once all six action views are found. From here on, missing views go
      // through find and never reach the missingId block.
      ZoneDetailBottomSheetBinding binding = new ZoneDetailBottomSheetBinding((ConstraintLayout) rootView, container,
          chargeProgressBar, directionsButton, directionsProgressBar, parkButton, parkProgressBar,
          chargeButton);
      // These assignments run in order and stop at the first missing view, leaving the later
      // fields unassigned. The half-filled binding is dropped along with the exception.
      binding.zoneDetailsBottomSheetContent = find(rootView, R.id.zoneDetailsBottomSheetContent);
      binding.header = find(rootView, R.id.header);
      binding.titleText = find(rootView, R.id.titleText);
      binding.collapseButton = find(rootView, R.id.collapseButton);
      // Each holder is built from its own section root, and its constructor throws on a missing
      // child just as find does.
      binding.zoneHeader = new ZoneHeader(find(rootView, R.id.zoneHeader));
      binding.parkingSection = new ParkingSection(find(rootView, R.id.parkingSection));
      binding.chargingSection = new ChargingSection(find(rootView, R.id.chargingSection));
      binding.separatorTop = find(rootView, R.id.separatorTop);
      binding.separatorBottom = find(rootView, R.id.separatorBottom);
      binding.toggleDetailsButton = find(rootView, R.id.toggleDetailsButton);
      binding.parkingDetailsLabel = find(rootView, R.id.parkingDetailsLabel);
      binding.parkingDetailsIcon = find(rootView, R.id.parkingDetailsIcon);
      binding.parkingInfoLayout = find(rootView, R.id.parkingInfoLayout);
      binding.aboutInfo = find(rootView, R.id.aboutInfo);
      binding.evChargingInfoLayout = find(rootView, R.id.evChargingInfoLayout);
      // zoneDetails is bound as a full nested binding, so its own lookups and its nested rates
      // binding run here and their exceptions pass through uncaught.
      binding.zoneDetails = ZoneDetailsBinding.bind(find(rootView, R.id.zoneDetails));
      binding.numberOfChargersInfo = find(rootView, R.id.numberOfChargersInfo);
      binding.typesInfo = find(rootView, R.id.typesInfo);
      binding.maxOutputInfo = find(rootView, R.id.maxOutputInfo);
      binding.connectorsInfo = find(rootView, R.id.connectorsInfo);
      binding.rateDetailsInfo = find(rootView, R.id.rateDetailsInfo);
      binding.legendList = find(rootView, R.id.legendList);
      return binding;
    }
    // Reached only when one of the six action views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
