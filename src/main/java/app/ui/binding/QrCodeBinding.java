/*
 * Binds an existing layout with a RelativeLayout root to its QR code buttons, auto-reload switch
 * and progress bar, payment selector, texts and toolbar. bind looks up each child by id in the
 * order written. Two of them, gatedInfoLink and loading, are wrapped in nested bindings by passing
 * the found view to MenuItemBinding.bind and RootConstraintBinding.bind. Only when every lookup
 * and nested bind succeeds does bind call the private constructor, which just stores references. A
 * missing direct child yields a NullPointerException naming its id, and getRoot returns the root
 * passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.payment.PaymentSelectorGatedParking;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class QrCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar autoReloadProgressBar;

  @NonNull
  public final SwitchCompat autoReloadSwitch;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout cardHeader;

  @NonNull
  public final MaterialButton downloadQrCode;

  /**
   * Holds a nested binding rather than a view; bind builds it from the view found under the
   * gatedInfoLink id.
   */
  @NonNull
  public final MenuItemBinding gatedInfoLink;

  @NonNull
  public final TextView headerText;

  /**
   * The field is named infoButton, but bind finds it under the id info.
   */
  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final TextView informationText;

  /**
   * A nested binding built from the view with id loading, so the field name and the id differ.
   */
  @NonNull
  public final RootConstraintBinding loadingBinding;

  @NonNull
  public final TextView locationCompatabilityText;

  @NonNull
  public final PaymentSelectorGatedParking paymentSelector;

  @NonNull
  public final TextView qrCodeId;

  @NonNull
  public final MaterialButton scanQrCode;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final TextView switchTextView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Receives the two nested bindings already built, not their views, and assigns everything
   * without checks.
   */
  private QrCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar autoReloadProgressBar, @NonNull SwitchCompat autoReloadSwitch,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout cardHeader,
      @NonNull MaterialButton downloadQrCode, @NonNull MenuItemBinding gatedInfoLink,
      @NonNull TextView headerText, @NonNull ImageButton infoButton,
      @NonNull TextView informationText, @NonNull RootConstraintBinding loadingBinding,
      @NonNull TextView locationCompatabilityText,
      @NonNull PaymentSelectorGatedParking paymentSelector, @NonNull TextView qrCodeId,
      @NonNull MaterialButton scanQrCode, @NonNull LinearLayout switchLayout,
      @NonNull TextView switchTextView, @NonNull TextView title,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.autoReloadProgressBar = autoReloadProgressBar;
    this.autoReloadSwitch = autoReloadSwitch;
    this.bottomLayout = bottomLayout;
    this.cardHeader = cardHeader;
    this.downloadQrCode = downloadQrCode;
    this.gatedInfoLink = gatedInfoLink;
    this.headerText = headerText;
    this.infoButton = infoButton;
    this.informationText = informationText;
    this.loadingBinding = loadingBinding;
    this.locationCompatabilityText = locationCompatabilityText;
    this.paymentSelector = paymentSelector;
    this.qrCodeId = qrCodeId;
    this.scanQrCode = scanQrCode;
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

  /**
   * Leaves no partial state behind: any nested bindings built before a later failure are discarded
   * along with the other locals.
   */
  @NonNull
  public static QrCodeBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.autoReloadProgressBar;
      ProgressBar autoReloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (autoReloadProgressBar == null) {
        break missingId;
      }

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

      id = R.id.downloadQrCode;
      MaterialButton downloadQrCode = ViewBindings.findChildViewById(rootView, id);
      if (downloadQrCode == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here; the typed wrapping
      // happens in the next step.
      id = R.id.gatedInfoLink;
      View gatedInfoLink = ViewBindings.findChildViewById(rootView, id);
      if (gatedInfoLink == null) {
        break missingId;
      }
      // Runs inside the labeled block after the null check, so it never receives null; if
      // MenuItemBinding.bind throws for a missing inner view, that exception propagates directly
      // and skips the error path below the block.
      MenuItemBinding binding_gatedInfoLink = MenuItemBinding.bind(gatedInfoLink);

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The id comes from com.mapbox.maps.R, not the app's R.
      id = com.mapbox.maps.R.id.info;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.informationText;
      TextView informationText = ViewBindings.findChildViewById(rootView, id);
      if (informationText == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Same pattern as gatedInfoLink: any error from RootConstraintBinding.bind leaves this
      // method directly instead of going through the missing-id message.
      RootConstraintBinding binding_loading = RootConstraintBinding.bind(loading);

      id = R.id.locationCompatabilityText;
      TextView locationCompatabilityText = ViewBindings.findChildViewById(rootView, id);
      if (locationCompatabilityText == null) {
        break missingId;
      }

      id = R.id.paymentSelector;
      PaymentSelectorGatedParking paymentSelector = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelector == null) {
        break missingId;
      }

      id = R.id.qrCodeId;
      TextView qrCodeId = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeId == null) {
        break missingId;
      }

      id = R.id.scanQrCode;
      MaterialButton scanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCode == null) {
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

      // The title id is likewise read from com.mapbox.maps.R.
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

      // Passes the nested bindings, not the raw gatedInfoLink and loading views; the
      // RelativeLayout cast runs only after every lookup has succeeded.
      return new QrCodeBinding((RelativeLayout) rootView, autoReloadProgressBar, autoReloadSwitch,
          bottomLayout, cardHeader, downloadQrCode, binding_gatedInfoLink, headerText, infoButton,
          informationText, binding_loading, locationCompatabilityText, paymentSelector, qrCodeId,
          scanQrCode, switchLayout, switchTextView, title, toolbar);
    }
    // id still holds the last value assigned before the break, which is the missing one; failures
    // inside the nested bind calls never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
