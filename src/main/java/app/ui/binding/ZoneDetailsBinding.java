/*
 * Binds the zone details panel under a ConstraintLayout root: EV charging status texts, level-two
 * and level-three rows with their status texts, a circle icon and an included rates block. There
 * is no inflate method. ZoneDetailBottomSheetBinding passes its zoneDetails child here, and other
 * callers can pass any root they hold. bind checks eleven children in order, binds the rates
 * include through RatesInfoBinding, and throws with the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ZoneDetailsBinding implements ViewBinding {
  public final TextView evChargingStatus;

  public final TextView evChargingStatusInfo;

  /**
   * The cast root, the same object as rootView.
   */
  public final ConstraintLayout container;

  public final ImageView circleIcon;

  public final LinearLayout levelStatuses;

  public final TextView levelThree;

  public final TextView levelThreeStatus;

  public final TextView levelTwo;

  public final TextView levelTwoStatus;

  public final RatesInfoBinding rates;

  public final LinearLayout viewLevelThree;

  public final LinearLayout viewLevelTwo;

  private final ConstraintLayout rootView;

  /**
   * The parameter order differs from the field order, with circleIcon last. The call in bind
   * follows this constructor order, so reordering either side means changing both.
   */
  private ZoneDetailsBinding(ConstraintLayout rootView, TextView evChargingStatus,
      TextView evChargingStatusInfo, ConstraintLayout container, LinearLayout levelStatuses,
      TextView levelThree, TextView levelThreeStatus, TextView levelTwo, TextView levelTwoStatus,
      RatesInfoBinding rates, LinearLayout viewLevelThree, LinearLayout viewLevelTwo,
      ImageView circleIcon) {
    this.rootView = rootView;
    this.evChargingStatus = evChargingStatus;
    this.evChargingStatusInfo = evChargingStatusInfo;
    this.container = container;
    this.levelStatuses = levelStatuses;
    this.levelThree = levelThree;
    this.levelThreeStatus = levelThreeStatus;
    this.levelTwo = levelTwo;
    this.levelTwoStatus = levelTwoStatus;
    this.rates = rates;
    this.viewLevelThree = viewLevelThree;
    this.viewLevelTwo = viewLevelTwo;
    this.circleIcon = circleIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ZoneDetailsBinding bind(View rootView) {
    // The first required view that is missing breaks out with its ID.
    int id;
    missingId: {
      id = R.id.evChargingStatus;
      TextView evChargingStatus = ViewBindings.findChildViewById(rootView, id);
      if (evChargingStatus == null) {
        break missingId;
      }

      id = R.id.evChargingStatusInfo;
      TextView evChargingStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (evChargingStatusInfo == null) {
        break missingId;
      }

      // The cast is taken between lookups. A root of another type throws ClassCastException after
      // the two EV status texts are found but before the level views are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.levelStatuses;
      LinearLayout levelStatuses = ViewBindings.findChildViewById(rootView, id);
      if (levelStatuses == null) {
        break missingId;
      }

      id = R.id.levelThree;
      TextView levelThree = ViewBindings.findChildViewById(rootView, id);
      if (levelThree == null) {
        break missingId;
      }

      id = R.id.levelThreeStatus;
      TextView levelThreeStatus = ViewBindings.findChildViewById(rootView, id);
      if (levelThreeStatus == null) {
        break missingId;
      }

      id = R.id.levelTwo;
      TextView levelTwo = ViewBindings.findChildViewById(rootView, id);
      if (levelTwo == null) {
        break missingId;
      }

      id = R.id.levelTwoStatus;
      TextView levelTwoStatus = ViewBindings.findChildViewById(rootView, id);
      if (levelTwoStatus == null) {
        break missingId;
      }

      id = R.id.rates;
      View rates = ViewBindings.findChildViewById(rootView, id);
      if (rates == null) {
        break missingId;
      }
      // The include is bound as soon as it is found. Failures inside RatesInfoBinding.bind surface
      // before viewLevelThree, viewLevelTwo and the circle icon are checked, and outside the
      // missingId path.
      RatesInfoBinding ratesBinding = RatesInfoBinding.bind(rates);

      id = R.id.viewLevelThree;
      LinearLayout viewLevelThree = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelThree == null) {
        break missingId;
      }

      id = R.id.viewLevelTwo;
      LinearLayout viewLevelTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewLevelTwo == null) {
        break missingId;
      }

      id = R.id.zoneDetailBottomSheetCircleIcon;
      ImageView circleIcon = ViewBindings.findChildViewById(rootView, id);
      if (circleIcon == null) {
        break missingId;
      }

      return new ZoneDetailsBinding((ConstraintLayout) rootView, evChargingStatus,
          evChargingStatusInfo, container, levelStatuses, levelThree, levelThreeStatus, levelTwo,
          levelTwoStatus, ratesBinding, viewLevelThree, viewLevelTwo, circleIcon);
    }
    // Only a null from one of the findChildViewById calls reaches this line. The message uses the
    // full resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
