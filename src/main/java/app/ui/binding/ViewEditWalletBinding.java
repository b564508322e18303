/*
 * Binds the wallet-editing layout: bind looks up each required child by id in order, wraps the two
 * included layouts in their own bindings and returns a holder whose fields point at those views.
 * getRoot returns the LinearLayout that was passed in. The first child that is not found stops the
 * lookup with an exception naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.LoadingButton;
import io.parking.core.ui.widgets.payment.PaymentSelector;

/** Binding of view_edit_wallet (manage a wallet), bind-only. banner and feeInfo are included layouts. */
public final class ViewEditWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WalletCardBinding banner;

  @NonNull
  public final PaymentTypeBinding feeInfo;

  @NonNull
  public final PaymentSelector paymentPicker;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  private ViewEditWalletBinding(@NonNull LinearLayout rootView, @NonNull WalletCardBinding banner,
      @NonNull PaymentTypeBinding feeInfo, @NonNull PaymentSelector paymentPicker,
      @NonNull LoadingButton submitButton, @NonNull TextView title,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.banner = banner;
    this.feeInfo = feeInfo;
    this.paymentPicker = paymentPicker;
    this.submitButton = submitButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditWalletBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // A break leaves this labelled block and skips the return, so control reaches the error path
    // below; the block ends otherwise only by returning.
    missingId: {
      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.feeInfo;
      View feeInfo = ViewBindings.findChildViewById(rootView, id);
      if (feeInfo == null) {
        break missingId;
      }

      id = R.id.paymentPicker;
      PaymentSelector paymentPicker = ViewBindings.findChildViewById(rootView, id);
      if (paymentPicker == null) {
        break missingId;
      }

      id = R.id.submitButton;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // banner and feeInfo are wrapped by their own bind calls. rootView is cast, so it must be a
      // LinearLayout.
      return new ViewEditWalletBinding((LinearLayout) rootView, WalletCardBinding.bind(banner),
          PaymentTypeBinding.bind(feeInfo), paymentPicker, submitButton, title, toolbar);
    }
    // getResourceName gives the id's package:type/name form for the message; for example, if only
    // the toolbar is absent, the message names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
