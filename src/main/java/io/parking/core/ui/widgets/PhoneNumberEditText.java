package io.parking.core.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import androidx.core.util.Consumer;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * A phone number field for one country (ISO code). The country label shows the country's calling
 * code; the number label is highlighted while the field has focus.
 */
public class PhoneNumberEditText extends TextInputEditText {
  @Nullable
  private String iso;
  @Nullable
  private CharSequence customHint;
  @Nullable
  private TextView phoneNumberLabel;
  @Nullable
  private TextView countryLabel;

  public PhoneNumberEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Nullable
  public String getIso() {
    return iso;
  }

  public void setIso(@Nullable String iso) {
    this.iso = iso;
    updateLabels();
  }

  /** The hint stands for a number already on file, so the field then counts as filled. */
  public void setCustomHint(@Nullable CharSequence hint) {
    customHint = hint;
    setHint(hint);
  }

  public boolean isPhoneNumberMissing() {
    return TextUtils.isEmpty(getText()) && TextUtils.isEmpty(customHint);
  }

  /** Hands the typed number, or else the number on file shown as the hint, to the action. */
  public void withPhoneNumber(kotlin.jvm.functions.Function1<? super String, kotlin.Unit> action) {
    action.invoke(TextUtils.isEmpty(getText()) ? (customHint == null ? "" : customHint.toString()) : getText().toString());
  }

  public void setLabels(@Nullable TextView phoneNumberLabel, @Nullable TextView countryLabel) {
    this.phoneNumberLabel = phoneNumberLabel;
    this.countryLabel = countryLabel;
    updateLabels();
  }

  /** The international prefix that goes before the number handed by requestPhoneWithCode; none without a number. */
  public String getPrePreFix() {
    return TextUtils.isEmpty(getText()) ? "" : "+";
  }

  /** Hands the number as country code plus national number, e.g. 15551234567 for a US number. */
  public void requestPhoneWithCode(Consumer<String> callback) {
    Phonenumber.PhoneNumber number = parseNumber();
    callback.accept(number == null ? String.valueOf(getText()) : "" + number.getCountryCode() + number.getNationalNumber());
  }

  /** Hands the national number without the country code. */
  public void requestPhoneNational(Consumer<String> callback) {
    Phonenumber.PhoneNumber number = parseNumber();
    callback.accept(number == null ? String.valueOf(getText()) : String.valueOf(number.getNationalNumber()));
  }

  /** The typed number read in the selected country; null when it can't be read. */
  @Nullable
  private Phonenumber.PhoneNumber parseNumber() {
    try {
      return PhoneNumberUtil.getInstance().parse(String.valueOf(getText()), iso == null ? null : iso.toUpperCase());
    } catch (NumberParseException e) {
      return null;
    }
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, @Nullable android.graphics.Rect previous) {
    super.onFocusChanged(focused, direction, previous);
    updateLabels();
  }

  private void updateLabels() {
    if (phoneNumberLabel != null) {
      phoneNumberLabel.setSelected(hasFocus());
    }
    if (countryLabel != null && iso != null) {
      int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso.toUpperCase());
      countryLabel.setText(code == 0 ? iso : "+" + code);
    }
  }
}
