package app.controller;

import com.passportparking.mobile.newhaven.R;

/** The attribute sets the app's own widgets read, by index, from their layout attributes. */
public final class StyleableAttrs {
  private StyleableAttrs() {
  }

  /** FeeView: 0 = title. */
  public static final int[] feeView = R.styleable.FeeView;

  /** PaymentSelector and PaymentSelectorGatedParking: 0 = displayMode (a DateStyle ordinal). */
  public static final int[] paymentSelector = R.styleable.PaymentSelector;
}
