/*
 * Binds the session payment screen. It holds the toolbar, title and header rows, the auto-reload
 * switch with its label and container, the payment selector widget, the start-EV-charging button
 * and the layout holding the payment details. It also wraps two included sub-layouts as nested
 * bindings, one for stay details and one for loading. Only bind is offered, so callers hand in a
 * view they have already inflated. bind finds each child in order, builds the nested bindings from
 * the views it found, and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.payment.PaymentSelectorGatedParking;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set by the private constructor, which is reached only after every
 * lookup and nested bind has succeeded.
 */
public final class SessionPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat autoReloadSwitch;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout cardHeader;

  /**
   * The nested binding built from the view found under R.id.details.
   */
  @NonNull
  public final StayDetailsBinding details;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageButton info;

  /**
   * The nested binding built from the view found under R.id.loading.
   */
  @NonNull
  public final RootConstraintBinding loading;

  @NonNull
  public final LinearLayout paymentDetailLayout;

  /**
   * The view behind this id must be this custom payment selector type or a subclass of it.
   */
  @NonNull
  public final PaymentSelectorGatedParking paymentSelector;

  @NonNull
  public final MaterialButton startEvCharging;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final TextView switchTextView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Receives the nested bindings, not their root views, so included children are reached through
   * details and loading.
   */
  private SessionPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat autoReloadSwitch, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout cardHeader, @NonNull StayDetailsBinding details,
      @NonNull TextView headerText, @NonNull ImageButton info, @NonNull RootConstraintBinding loading,
      @NonNull LinearLayout paymentDetailLayout, @NonNull PaymentSelectorGatedParking paymentSelector,
      @NonNull MaterialButton startEvCharging, @NonNull LinearLayout switchLayout,
      @NonNull TextView switchTextView, @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.autoReloadSwitch = autoReloadSwitch;
    this.bottomLayout = bottomLayout;
    this.cardHeader = cardHeader;
    this.details = details;
    this.headerText = headerText;
    this.info = info;
    this.loading = loading;
    this.paymentDetailLayout = paymentDetailLayout;
    this.paymentSelector = paymentSelector;
    this.startEvCharging = startEvCharging;
    this.switchLayout = switchLayout;
    this.switchTextView = switchTextView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionPaymentBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.autoReloadSwitch;
      SwitchCompat autoReloadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoReloadSwitch == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cardHeader;
      LinearLayout cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.details;
      View details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      // Runs before the headerText lookup, so an exception raised inside this nested bind surfaces
      // ahead of any later missing-view error.
      StayDetailsBinding binding_details = StayDetailsBinding.bind(details);

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The info id constant comes from the Mapbox maps R class, not from the app's R class.
      id = com.mapbox.maps.R.id.info;
      ImageButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The loading sub-layout is bound from the view found here, once the earlier checks have
      // passed.
      RootConstraintBinding binding_loading = RootConstraintBinding.bind(loading);

      id = R.id.paymentDetailLayout;
      LinearLayout paymentDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailLayout == null) {
        break missingId;
      }

      id = R.id.paymentSelector;
      PaymentSelectorGatedParking paymentSelector = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelector == null) {
        break missingId;
      }

      id = R.id.startEvCharging;
      MaterialButton startEvCharging = ViewBindings.findChildViewById(rootView, id);
      if (startEvCharging == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.switchTextView;
      TextView switchTextView = ViewBindings.findChildViewById(rootView, id);
      if (switchTextView == null) {
        break missingId;
      }

      // The title id, like info, comes from the Mapbox maps R class.
      id = com.mapbox.maps.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after every child has resolved.
      return new SessionPaymentBinding((RelativeLayout) rootView, autoReloadSwitch, bottomLayout,
          cardHeader, binding_details, headerText, info, binding_loading, paymentDetailLayout,
          paymentSelector, startEvCharging, switchLayout, switchTextView, title, toolbar);
    }
    // Reached only through a break, with id set to the missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
