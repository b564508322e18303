/*
 * Provides typed access to a RelativeLayout-rooted view tree: an app bar include, a ViewPager
 * carousel with a WormDotsIndicator, a LoadingButton, a PaymentSelector, an amount include and a
 * wallet TextView. Only bind is offered, so the caller inflates the layout and passes its root in.
 * bind looks up each id in field order and wraps the two includes in AppBarBinding and
 * PaymentTypeBinding. If any lookup fails, it throws with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.passportparking.mobile.newhaven.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import io.parking.core.ui.widgets.LoadingButton;
import io.parking.core.ui.widgets.payment.PaymentSelector;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReloadViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ViewPager carousel;

  @NonNull
  public final LoadingButton confirmButton;

  /**
   * container is the same RelativeLayout as rootView, exposed under a public name because rootView
   * is private.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final WormDotsIndicator dots;

  @NonNull
  public final PaymentSelector paymentSelector;

  @NonNull
  public final PaymentTypeBinding reloadAmount;

  @NonNull
  public final TextView walletInfoText;

  private ReloadViewBinding(@NonNull RelativeLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull ViewPager carousel, @NonNull LoadingButton confirmButton,
      @NonNull RelativeLayout container, @NonNull WormDotsIndicator dots,
      @NonNull PaymentSelector paymentSelector, @NonNull PaymentTypeBinding reloadAmount,
      @NonNull TextView walletInfoText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.carousel = carousel;
    this.confirmButton = confirmButton;
    this.container = container;
    this.dots = dots;
    this.paymentSelector = paymentSelector;
    this.reloadAmount = reloadAmount;
    this.walletInfoText = walletInfoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a RelativeLayout, because both the container step and the final constructor
   * call cast it.
   */
  @NonNull
  public static ReloadViewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.carousel;
      ViewPager carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      LoadingButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast because findChildViewById searches only
      // the root's descendants and would never return the root.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.dots;
      WormDotsIndicator dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.paymentSelector;
      PaymentSelector paymentSelector = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelector == null) {
        break missingId;
      }

      id = R.id.reloadAmount;
      View reloadAmount = ViewBindings.findChildViewById(rootView, id);
      if (reloadAmount == null) {
        break missingId;
      }
      // reloadAmount is exposed as a PaymentTypeBinding wrapping the included view rather than as
      // the view itself.
      PaymentTypeBinding binding_reloadAmount = PaymentTypeBinding.bind(reloadAmount);

      id = R.id.walletInfoText;
      TextView walletInfoText = ViewBindings.findChildViewById(rootView, id);
      if (walletInfoText == null) {
        break missingId;
      }

      return new ReloadViewBinding((RelativeLayout) rootView, binding_appBar, carousel,
          confirmButton, container, dots, paymentSelector, binding_reloadAmount, walletInfoText);
    }
    // Reached only through a break, when id holds the last id tried; for instance, a missing dots
    // indicator reports R.id.dots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
