/*
 * Wraps an already inflated card-entry layout whose root is a RelativeLayout, and exposes its
 * input fields, branding views, toolbar and save controls as final, non-null fields. The static
 * bind method is the only way to build an instance. It looks up every required child by resource
 * id in a fixed order and calls the private constructor, which just copies references, only when
 * all of them are found. If any lookup fails it throws a NullPointerException naming the missing
 * id, so a caller never receives a partly filled binding, and getRoot hands back the same root
 * view that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mastercard.sonic.widget.SonicView;
import com.passportparking.mobile.newhaven.R;
import com.visa.SensoryBrandingView;

import io.parking.core.ui.widgets.LoadingButton;
import io.parking.core.ui.widgets.payment.CreditCardEditText;
import io.parking.core.ui.widgets.payment.ExpirationEditText;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * Holds references only and never inflates, creates or alters a view; every field points into the
 * hierarchy that was passed to bind.
 */
public final class AddCardBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout because bind casts the incoming root to that type;
   * callers reach it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The text field and its input layout are looked up independently by separate ids, so the layout
   * must carry both for bind to succeed; the same holds for the other EditText and InputLayout
   * pairs below.
   */
  @NonNull
  public final TextInputEditText addressEditText;

  @NonNull
  public final TextInputLayout addressInputLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout cardHeader;

  @NonNull
  public final TextInputLayout cardInputLayout;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final CreditCardEditText cardNumberEditText;

  @NonNull
  public final TextInputEditText cityEditText;

  @NonNull
  public final TextInputLayout cityInputLayout;

  @NonNull
  public final TextInputLayout cvvCodeInputLayout;

  @NonNull
  public final TextInputEditText cvvEditText;

  @NonNull
  public final SwitchCompat defaultCardSwitch;

  /**
   * Typed as a plain View, so bind requires only that some view with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View errorLine;

  @NonNull
  public final LinearLayout expAndCvvLayout;

  @NonNull
  public final ExpirationEditText expirationEditText;

  @NonNull
  public final TextInputLayout expirationInputLayout;

  @NonNull
  public final ProgressBar loadingCircle;

  /**
   * masterSensoryBranding and sensoryBranding are separate views, and bind requires both; it fails
   * if either one is absent.
   */
  @NonNull
  public final SonicView masterSensoryBranding;

  @NonNull
  public final TextInputEditText nicknameEditText;

  @NonNull
  public final TextInputLayout nicknameInputLayout;

  @NonNull
  public final TextView paymentInfoRequiredText;

  @NonNull
  public final LoadingButton saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SensoryBrandingView sensoryBranding;

  /**
   * A container kept apart from stateProvinceTextView and stateProvinceError, which bind looks up
   * as separate required views.
   */
  @NonNull
  public final LinearLayout stateProvince;

  @NonNull
  public final TextView stateProvinceError;

  @NonNull
  public final TextView stateProvinceTextView;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final TextView switchTextView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextInputEditText zipCodeEditText;

  @NonNull
  public final TextInputLayout zipCodeInputLayout;

  @NonNull
  public final LinearLayout zipLayout;

  /**
   * Private and free of checks: it relies on bind having already confirmed every argument is
   * non-null, and it assigns fields in parameter order. Adding a view means adding a field, a
   * parameter here, a lookup in bind and an argument in the constructor call, all in matching
   * positions.
   */
  private AddCardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText addressEditText, @NonNull TextInputLayout addressInputLayout,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout cardHeader,
      @NonNull TextInputLayout cardInputLayout, @NonNull TextView cardName,
      @NonNull CreditCardEditText cardNumberEditText, @NonNull TextInputEditText cityEditText,
      @NonNull TextInputLayout cityInputLayout, @NonNull TextInputLayout cvvCodeInputLayout,
      @NonNull TextInputEditText cvvEditText, @NonNull SwitchCompat defaultCardSwitch,
      @NonNull View errorLine, @NonNull LinearLayout expAndCvvLayout,
      @NonNull ExpirationEditText expirationEditText,
      @NonNull TextInputLayout expirationInputLayout, @NonNull ProgressBar loadingCircle,
      @NonNull SonicView masterSensoryBranding, @NonNull TextInputEditText nicknameEditText,
      @NonNull TextInputLayout nicknameInputLayout, @NonNull TextView paymentInfoRequiredText,
      @NonNull LoadingButton saveButton, @NonNull ScrollView scrollView,
      @NonNull SensoryBrandingView sensoryBranding, @NonNull LinearLayout stateProvince,
      @NonNull TextView stateProvinceError, @NonNull TextView stateProvinceTextView,
      @NonNull LinearLayout switchLayout, @NonNull TextView switchTextView, @NonNull TextView title,
      @NonNull MaterialToolbar toolbar, @NonNull TextInputEditText zipCodeEditText,
      @NonNull TextInputLayout zipCodeInputLayout, @NonNull LinearLayout zipLayout) {
    this.rootView = rootView;
    this.addressEditText = addressEditText;
    this.addressInputLayout = addressInputLayout;
    this.bottomLayout = bottomLayout;
    this.cardHeader = cardHeader;
    this.cardInputLayout = cardInputLayout;
    this.cardName = cardName;
    this.cardNumberEditText = cardNumberEditText;
    this.cityEditText = cityEditText;
    this.cityInputLayout = cityInputLayout;
    this.cvvCodeInputLayout = cvvCodeInputLayout;
    this.cvvEditText = cvvEditText;
    this.defaultCardSwitch = defaultCardSwitch;
    this.errorLine = errorLine;
    this.expAndCvvLayout = expAndCvvLayout;
    this.expirationEditText = expirationEditText;
    this.expirationInputLayout = expirationInputLayout;
    this.loadingCircle = loadingCircle;
    this.masterSensoryBranding = masterSensoryBranding;
    this.nicknameEditText = nicknameEditText;
    this.nicknameInputLayout = nicknameInputLayout;
    this.paymentInfoRequiredText = paymentInfoRequiredText;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.sensoryBranding = sensoryBranding;
    this.stateProvince = stateProvince;
    this.stateProvinceError = stateProvinceError;
    this.stateProvinceTextView = stateProvinceTextView;
    this.switchLayout = switchLayout;
    this.switchTextView = switchTextView;
    this.title = title;
    this.toolbar = toolbar;
    this.zipCodeEditText = zipCodeEditText;
    this.zipCodeInputLayout = zipCodeInputLayout;
    this.zipLayout = zipLayout;
  }

  /**
   * Returns the same object that was passed to bind, with the narrower RelativeLayout return type
   * that a Java override is allowed to declare.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the binding from an existing root view and inflates nothing. Lookups run in the order
   * written, so when several views are missing only the first is reported. For example, if both
   * cityEditText and zipLayout are absent, the message carries cityEditText's resource name,
   * because its lookup runs first.
   */
  @NonNull
  public static AddCardBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    // A labeled block rather than a loop: each break jumps straight past the return to the error
    // path, and the return is reached only when every lookup succeeds.
    missingId: {
      id = R.id.addressEditText;
      TextInputEditText addressEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressEditText == null) {
        break missingId;
      }

      id = R.id.addressInputLayout;
      TextInputLayout addressInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressInputLayout == null) {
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

      id = R.id.cardInputLayout;
      TextInputLayout cardInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardInputLayout == null) {
        break missingId;
      }

      id = R.id.cardName;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.cardNumberEditText;
      CreditCardEditText cardNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberEditText == null) {
        break missingId;
      }

      id = R.id.cityEditText;
      TextInputEditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      id = R.id.cityInputLayout;
      TextInputLayout cityInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityInputLayout == null) {
        break missingId;
      }

      id = R.id.cvvCodeInputLayout;
      TextInputLayout cvvCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvvCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.cvvEditText;
      TextInputEditText cvvEditText = ViewBindings.findChildViewById(rootView, id);
      if (cvvEditText == null) {
        break missingId;
      }

      id = R.id.defaultCardSwitch;
      SwitchCompat defaultCardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultCardSwitch == null) {
        break missingId;
      }

      id = R.id.errorLine;
      View errorLine = ViewBindings.findChildViewById(rootView, id);
      if (errorLine == null) {
        break missingId;
      }

      id = R.id.expAndCvvLayout;
      LinearLayout expAndCvvLayout = ViewBindings.findChildViewById(rootView, id);
      if (expAndCvvLayout == null) {
        break missingId;
      }

      id = R.id.expirationEditText;
      ExpirationEditText expirationEditText = ViewBindings.findChildViewById(rootView, id);
      if (expirationEditText == null) {
        break missingId;
      }

      id = R.id.expirationInputLayout;
      TextInputLayout expirationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (expirationInputLayout == null) {
        break missingId;
      }

      id = R.id.loadingCircle;
      ProgressBar loadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (loadingCircle == null) {
        break missingId;
      }

      id = R.id.masterSensoryBranding;
      SonicView masterSensoryBranding = ViewBindings.findChildViewById(rootView, id);
      if (masterSensoryBranding == null) {
        break missingId;
      }

      id = R.id.nicknameEditText;
      TextInputEditText nicknameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEditText == null) {
        break missingId;
      }

      id = R.id.nicknameInputLayout;
      TextInputLayout nicknameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInputLayout == null) {
        break missingId;
      }

      id = R.id.paymentInfoRequiredText;
      TextView paymentInfoRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoRequiredText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      LoadingButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The id comes from com.mapbox.maps.R rather than the app's own R class, so the layout's
      // scroll view must carry that id value.
      id = com.mapbox.maps.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sensoryBranding;
      SensoryBrandingView sensoryBranding = ViewBindings.findChildViewById(rootView, id);
      if (sensoryBranding == null) {
        break missingId;
      }

      id = R.id.stateProvince;
      LinearLayout stateProvince = ViewBindings.findChildViewById(rootView, id);
      if (stateProvince == null) {
        break missingId;
      }

      id = R.id.stateProvinceError;
      TextView stateProvinceError = ViewBindings.findChildViewById(rootView, id);
      if (stateProvinceError == null) {
        break missingId;
      }

      id = R.id.stateProvinceTextView;
      TextView stateProvinceTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateProvinceTextView == null) {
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

      // Like scrollView, the title id is read from com.mapbox.maps.R, not the app's R.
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

      id = R.id.zipCodeEditText;
      TextInputEditText zipCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeEditText == null) {
        break missingId;
      }

      id = R.id.zipCodeInputLayout;
      TextInputLayout zipCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.zipLayout;
      LinearLayout zipLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // RelativeLayout shows up as a ClassCastException here, never as a missing-view error.
      return new AddCardBinding((RelativeLayout) rootView, addressEditText, addressInputLayout,
          bottomLayout, cardHeader, cardInputLayout, cardName, cardNumberEditText, cityEditText,
          cityInputLayout, cvvCodeInputLayout, cvvEditText, defaultCardSwitch, errorLine,
          expAndCvvLayout, expirationEditText, expirationInputLayout, loadingCircle,
          masterSensoryBranding, nicknameEditText, nicknameInputLayout, paymentInfoRequiredText,
          saveButton, scrollView, sensoryBranding, stateProvince, stateProvinceError,
          stateProvinceTextView, switchLayout, switchTextView, title, toolbar, zipCodeEditText,
          zipCodeInputLayout, zipLayout);
    }
    // Turns the integer id into its full resource name for the message; getResourceName itself
    // throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so bind declares no exception; the message is
    // the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
