/*
 * Binds an existing payment-confirmation layout with a RelativeLayout root to seven typed child
 * references: a confirm button, a fee view, a final transaction text, two branding views, a
 * payment selector and a toolbar. bind looks up each one by id in the order written and returns a
 * new instance only when all are found; otherwise it throws a NullPointerException naming the
 * first missing id. The private constructor only stores references, and getRoot returns the root
 * given to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.mastercard.sonic.widget.SonicView;
import com.passportparking.mobile.newhaven.R;
import com.visa.SensoryBrandingView;

import io.parking.core.ui.widgets.LoadingButton;
import io.parking.core.ui.widgets.fees.FeeView;
import io.parking.core.ui.widgets.payment.PaymentSelector;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class ConfirmPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingButton confirmButton;

  @NonNull
  public final FeeView feeView;

  @NonNull
  public final TextView finalTransaction;

  @NonNull
  public final SonicView masterSensoryBranding;

  @NonNull
  public final PaymentSelector paymentSelector;

  @NonNull
  public final SensoryBrandingView sensoryBranding;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * No checks here; bind guarantees that every argument is non-null before calling.
   */
  private ConfirmPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingButton confirmButton, @NonNull FeeView feeView,
      @NonNull TextView finalTransaction, @NonNull SonicView masterSensoryBranding,
      @NonNull PaymentSelector paymentSelector, @NonNull SensoryBrandingView sensoryBranding,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.feeView = feeView;
    this.finalTransaction = finalTransaction;
    this.masterSensoryBranding = masterSensoryBranding;
    this.paymentSelector = paymentSelector;
    this.sensoryBranding = sensoryBranding;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates nothing; the caller supplies a root that already holds these children. For example,
   * if feeView and toolbar are both missing, only feeView's name is reported, because its lookup
   * runs first.
   */
  @NonNull
  public static ConfirmPaymentBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.confirmButton;
      LoadingButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.feeView;
      FeeView feeView = ViewBindings.findChildViewById(rootView, id);
      if (feeView == null) {
        break missingId;
      }

      id = R.id.finalTransaction;
      TextView finalTransaction = ViewBindings.findChildViewById(rootView, id);
      if (finalTransaction == null) {
        break missingId;
      }

      id = R.id.masterSensoryBranding;
      SonicView masterSensoryBranding = ViewBindings.findChildViewById(rootView, id);
      if (masterSensoryBranding == null) {
        break missingId;
      }

      id = R.id.paymentSelector;
      PaymentSelector paymentSelector = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelector == null) {
        break missingId;
      }

      id = R.id.sensoryBranding;
      SensoryBrandingView sensoryBranding = ViewBindings.findChildViewById(rootView, id);
      if (sensoryBranding == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a root of another type throws ClassCastException
      // only once all seven children have been found.
      return new ConfirmPaymentBinding((RelativeLayout) rootView, confirmButton, feeView,
          finalTransaction, masterSensoryBranding, paymentSelector, sensoryBranding, toolbar);
    }
    // id still holds the value set just before the failing lookup, and this turns it into the
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
