/*
 * Binds a phone-number entry screen rooted in a CoordinatorLayout: a phone field with its wrapper
 * and labels, a country selector, an email option, an accept button, a toolbar and an included
 * country list sheet. bind takes the already inflated root and finds each of the fifteen children
 * by id in a fixed order. It turns the country sheet container into a nested CountryListBinding
 * and only then builds the binding through the private constructor. There is no inflate method, so
 * callers inflate the layout themselves and pass its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import io.parking.core.ui.widgets.LoadingButton;
import io.parking.core.ui.widgets.PhoneNumberEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhoneEntryBinding implements ViewBinding {
  /**
   * Returned by getRoot with the CoordinatorLayout type, so callers get the concrete root without
   * a cast.
   */
  private final CoordinatorLayout rootView;

  public final LoadingButton acceptButton;

  public final ImageView clearButton;

  public final ImageView countryButtonImage;

  public final TextView countryLabel;

  /**
   * A binding rather than a view: it wraps the view with id countrySheet and gives typed access to
   * that section's own children.
   */
  public final CountryListBinding countrySheet;

  public final AlphaButton emailButton;

  public final LinearLayout emailButtonLayout;

  public final PhoneNumberEditText phoneNumberEditText;

  public final TextView phoneNumberLabel;

  public final TextInputLayout phoneWrapper;

  /**
   * Typed as LinearLayout, so the view carrying this id must be a LinearLayout or a subclass, or
   * the assignment in bind fails with a ClassCastException.
   */
  public final LinearLayout relativeLayout;

  public final LinearLayout selectCountryButton;

  public final TextView titleTextView;

  public final MaterialToolbar toolbar;

  public final View underline;

  private PhoneEntryBinding(CoordinatorLayout rootView, LoadingButton acceptButton,
      ImageView clearButton, ImageView countryButtonImage, TextView countryLabel,
      CountryListBinding countrySheet, AlphaButton emailButton, LinearLayout emailButtonLayout,
      PhoneNumberEditText phoneNumberEditText, TextView phoneNumberLabel,
      TextInputLayout phoneWrapper, LinearLayout relativeLayout, LinearLayout selectCountryButton,
      TextView titleTextView, MaterialToolbar toolbar, View underline) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.clearButton = clearButton;
    this.countryButtonImage = countryButtonImage;
    this.countryLabel = countryLabel;
    this.countrySheet = countrySheet;
    this.emailButton = emailButton;
    this.emailButtonLayout = emailButtonLayout;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberLabel = phoneNumberLabel;
    this.phoneWrapper = phoneWrapper;
    this.relativeLayout = relativeLayout;
    this.selectCountryButton = selectCountryButton;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.underline = underline;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each step overwrites id before its lookup, so when a check fails id still holds the failing
   * view's id. For example, if emailButton is missing, the first five lookups, including the
   * nested country sheet bind, have already run and the message names emailButton.
   */
  public static PhoneEntryBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.acceptButton;
      LoadingButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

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

      id = R.id.countrySheet;
      View countrySheet = ViewBindings.findChildViewById(rootView, id);
      if (countrySheet == null) {
        break missingId;
      }
      // Runs before the remaining ten lookups, so a problem inside the country sheet is thrown by
      // CountryListBinding.bind ahead of any missing view later in this list.
      CountryListBinding binding_countrySheet = CountryListBinding.bind(countrySheet);

      id = R.id.emailButton;
      AlphaButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.emailButtonLayout;
      LinearLayout emailButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailButtonLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      // Found with the same generic lookup as the standard widgets; the custom PhoneNumberEditText
      // type is applied by the assignment.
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
      LinearLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.selectCountryButton;
      LinearLayout selectCountryButton = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // The root cast happens only here, so a root that is not a CoordinatorLayout fails with a
      // ClassCastException instead of the missing-view message.
      return new PhoneEntryBinding((CoordinatorLayout) rootView, acceptButton, clearButton,
          countryButtonImage, countryLabel, binding_countrySheet, emailButton, emailButtonLayout,
          phoneNumberEditText, phoneNumberLabel, phoneWrapper, relativeLayout, selectCountryButton,
          titleTextView, toolbar, underline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
