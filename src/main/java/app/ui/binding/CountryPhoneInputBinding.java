/*
 * Binds a phone-entry block inside a ConstraintLayout root. It has a country selector made of a
 * LinearLayout button with its image and label. It also has a phone number field with its label
 * and text-input wrapper. Only bind is offered, so callers must already hold the inflated view
 * tree. bind resolves the seven ids in order and throws a NullPointerException naming the first
 * one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.PhoneNumberEditText;

public final class CountryPhoneInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView countryButtonImage;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final PhoneNumberEditText phoneNumberEditText;

  @NonNull
  public final TextView phoneNumberLabel;

  /**
   * Exposed as phoneNumberInput, while the layout id and the constructor parameter are both
   * phoneWrapper; all three names refer to this one view.
   */
  @NonNull
  public final TextInputLayout phoneNumberInput;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout selectCountryButton;

  private CountryPhoneInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView countryButtonImage, @NonNull TextView countryLabel,
      @NonNull PhoneNumberEditText phoneNumberEditText, @NonNull TextView phoneNumberLabel,
      @NonNull TextInputLayout phoneWrapper, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout selectCountryButton) {
    this.rootView = rootView;
    this.countryButtonImage = countryButtonImage;
    this.countryLabel = countryLabel;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberLabel = phoneNumberLabel;
    // The parameter phoneWrapper is stored in phoneNumberInput here, so a rename on either side
    // must keep this assignment in step.
    this.phoneNumberInput = phoneWrapper;
    this.relativeLayout = relativeLayout;
    this.selectCountryButton = selectCountryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No inflate method exists here; pass the root of a layout that already contains all seven ids.
   */
  @NonNull
  public static CountryPhoneInputBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    missingId: {
      id = R.id.countryButtonImage;
      ImageView countryButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (countryButtonImage == null) {
        break missingId;
      }

      id = R.id.countryLabel;
      TextView countryLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryLabel == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      // The result type is inferred from the assignment. A view under this id that is not a
      // PhoneNumberEditText therefore throws ClassCastException here rather than returning null.
      PhoneNumberEditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.phoneNumberLabel;
      TextView phoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.phoneWrapper;
      TextInputLayout phoneWrapper = ViewBindings.findChildViewById(rootView, id);
      if (phoneWrapper == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.selectCountryButton;
      LinearLayout selectCountryButton = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryButton == null) {
        break missingId;
      }

      // Example: if only selectCountryButton is missing, the six earlier lookups succeed and the
      // exception names selectCountryButton's resource.
      return new CountryPhoneInputBinding((ConstraintLayout) rootView, countryButtonImage,
          countryLabel, phoneNumberEditText, phoneNumberLabel, phoneWrapper, relativeLayout,
          selectCountryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
