/*
 * Wraps the inflated EV charging session layout and holds a typed reference to each required child
 * view, such as the card, the charged amount, the hours, minutes and seconds fields and the
 * session info rows. A binding is created either by inflate, which inflates the layout and then
 * calls bind, or by calling bind on a view inflated elsewhere. bind looks up every child in a
 * fixed order and stops at the first one that is missing. That missing view's resource name goes
 * into a NullPointerException, so a binding is only constructed when all fifteen children are
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable: every field is final and is set once by the private constructor, which
 * bind alone calls after all lookups have succeeded.
 */
public final class EvChargingSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView activeBackgroundCard;

  @NonNull
  public final TextView amountCharged;

  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardTail;

  /**
   * Typed as a LinearLayout, so the view carrying this id must be a LinearLayout subclass.
   */
  @NonNull
  public final LinearLayout chronometer;

  @NonNull
  public final View colorView;

  @NonNull
  public final TextView hours;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView lastUpdated;

  @NonNull
  public final TextView minutes;

  @NonNull
  public final TextView seconds;

  @NonNull
  public final TextView timerCaption;

  @NonNull
  public final LinearLayout updateSessionInfo;

  @NonNull
  public final LinearLayout zoneAndCard;

  /**
   * Stores the views exactly as bind found them; it does no checks itself, so the non-null
   * guarantee rests on bind's lookups.
   */
  private EvChargingSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView activeBackgroundCard, @NonNull TextView amountCharged,
      @NonNull TextView button, @NonNull ImageView cardIcon, @NonNull TextView cardTail,
      @NonNull LinearLayout chronometer, @NonNull View colorView, @NonNull TextView hours,
      @NonNull ImageView icon, @NonNull TextView lastUpdated, @NonNull TextView minutes,
      @NonNull TextView seconds, @NonNull TextView timerCaption,
      @NonNull LinearLayout updateSessionInfo, @NonNull LinearLayout zoneAndCard) {
    this.rootView = rootView;
    this.activeBackgroundCard = activeBackgroundCard;
    this.amountCharged = amountCharged;
    this.button = button;
    this.cardIcon = cardIcon;
    this.cardTail = cardTail;
    this.chronometer = chronometer;
    this.colorView = colorView;
    this.hours = hours;
    this.icon = icon;
    this.lastUpdated = lastUpdated;
    this.minutes = minutes;
    this.seconds = seconds;
    this.timerCaption = timerCaption;
    this.updateSessionInfo = updateSessionInfo;
    this.zoneAndCard = zoneAndCard;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvChargingSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; attaching is
    // always deferred here.
    View root = inflater.inflate(R.layout.view_ev_charging_session, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup path serves views inflated here and views inflated by callers.
    return bind(root);
  }

  @NonNull
  public static EvChargingSessionBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.activeBackgroundCard;
      MaterialCardView activeBackgroundCard = ViewBindings.findChildViewById(rootView, id);
      if (activeBackgroundCard == null) {
        break missingId;
      }

      id = R.id.amountCharged;
      TextView amountCharged = ViewBindings.findChildViewById(rootView, id);
      if (amountCharged == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.cardTail;
      TextView cardTail = ViewBindings.findChildViewById(rootView, id);
      if (cardTail == null) {
        break missingId;
      }

      // This id constant is read from the Mapbox maps R class, not from the app's own R class; the
      // lookup compares only the int value.
      id = com.mapbox.maps.R.id.chronometer;
      LinearLayout chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.colorView;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      // Like chronometer, this id comes from the Mapbox maps R class.
      id = com.mapbox.maps.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lastUpdated;
      TextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      id = R.id.minutes;
      TextView minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.seconds;
      TextView seconds = ViewBindings.findChildViewById(rootView, id);
      if (seconds == null) {
        break missingId;
      }

      id = R.id.timerCaption;
      TextView timerCaption = ViewBindings.findChildViewById(rootView, id);
      if (timerCaption == null) {
        break missingId;
      }

      id = R.id.updateSessionInfo;
      LinearLayout updateSessionInfo = ViewBindings.findChildViewById(rootView, id);
      if (updateSessionInfo == null) {
        break missingId;
      }

      id = R.id.zoneAndCard;
      LinearLayout zoneAndCard = ViewBindings.findChildViewById(rootView, id);
      if (zoneAndCard == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of the wrong type fails with a
      // ClassCastException, not with the missing-view error.
      return new EvChargingSessionBinding((ConstraintLayout) rootView, activeBackgroundCard,
          amountCharged, button, cardIcon, cardTail, chronometer, colorView, hours, icon,
          lastUpdated, minutes, seconds, timerCaption, updateSessionInfo, zoneAndCard);
    }
    // This line is reached only through a break, so id always names the first child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
