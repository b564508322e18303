/*
 * Binds an already inflated payment-details layout by finding the fee view, loading button,
 * payment selector and toolbar among the root's children, and keeps them next to the root
 * LinearLayout. The constructor is private and is called only by bind, so every instance holds all
 * four views. A view that cannot be found raises an exception instead of producing a binding with
 * a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.LoadingButton;
import io.parking.core.ui.widgets.fees.FeeView;
import io.parking.core.ui.widgets.payment.PaymentSelector;

/** Binding of view_payment_details (wallet onboarding's payment step), bind-only. */
public final class ViewPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FeeView feeView;

  @NonNull
  public final LoadingButton loadingButton;

  @NonNull
  public final PaymentSelector paymentSelector;

  @NonNull
  public final MaterialToolbar toolbar;

  private ViewPaymentDetailsBinding(@NonNull LinearLayout rootView, @NonNull FeeView feeView,
      @NonNull LoadingButton loadingButton, @NonNull PaymentSelector paymentSelector,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.feeView = feeView;
    this.loadingButton = loadingButton;
    this.paymentSelector = paymentSelector;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id before it searches, so when a search returns null, the break leaves id
   * naming that missing view. The message is then built from that id after the labelled block.
   */
  @NonNull
  public static ViewPaymentDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feeView;
      FeeView feeView = ViewBindings.findChildViewById(rootView, id);
      if (feeView == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButton loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.paymentSelector;
      PaymentSelector paymentSelector = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelector == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other view type fails here with a
      // ClassCastException.
      return new ViewPaymentDetailsBinding((LinearLayout) rootView, feeView, loadingButton,
          paymentSelector, toolbar);
    }
    // getResourceName gives the "package:type/entry" form of the id, so the message names the
    // missing view, for example its "id/toolbar" part.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
