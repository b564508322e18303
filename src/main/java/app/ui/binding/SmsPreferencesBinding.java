/*
 * Collects the views of the view_sms_preferences layout under a FrameLayout root: cancel and
 * confirm buttons, a phone number entry with its wrapper, country selection views, two
 * SwitchCompat toggles, five guidelines, labels, an image and a progress bar. inflate builds the
 * tree and calls bind. bind looks up twenty-four child ids in alphabetical field order and takes
 * container from the root itself. The binding exists only if every lookup succeeded; otherwise a
 * NullPointerException names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputLayout;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.PhoneNumberEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SmsPreferencesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnCancel and btnConfirm are plain Buttons. Each lookup is typed by the variable it is
   * assigned to, so each id must name a Button or a subclass of it.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final View clearButtonMask;

  @NonNull
  public final ImageView countryButtonImage;

  /**
   * container is the root FrameLayout itself, so it and getRoot return the same object.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * The five Guidelines are required like every other child, so a layout without any one of them
   * makes bind throw.
   */
  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final Guideline guideCountry;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final ImageView imgSms;

  @NonNull
  public final TextView lblCountry;

  @NonNull
  public final TextView lblMobile;

  @NonNull
  public final LinearLayout phoneLayout;

  /**
   * Because the lookup's generic return type is fixed by this field, a view of another type under
   * this id would fail with a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final PhoneNumberEditText phoneNumberEditText;

  /**
   * phoneWrapper and phoneNumberEditText are separate lookups, so neither is reached through the
   * other.
   */
  @NonNull
  public final TextInputLayout phoneWrapper;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout selectCountryLayout;

  @NonNull
  public final SwitchCompat swReceipts;

  @NonNull
  public final SwitchCompat swReminders;

  @NonNull
  public final TextView txtSmsMsg;

  @NonNull
  public final TextView txtSmsReceipts;

  @NonNull
  public final TextView txtSmsReminders;

  @NonNull
  public final TextView txtTitle;

  /**
   * Arguments follow the same alphabetical order as the fields, with container between
   * countryButtonImage and guideBottom. Swapping two arguments of the same type, such as two
   * Guidelines, would still compile but bind the wrong views.
   */
  private SmsPreferencesBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull ImageView clearButton, @NonNull View clearButtonMask,
      @NonNull ImageView countryButtonImage, @NonNull FrameLayout container,
      @NonNull Guideline guideBottom, @NonNull Guideline guideCountry, @NonNull Guideline guideLeft,
      @NonNull Guideline guideRight, @NonNull Guideline guideTop, @NonNull ImageView imgSms,
      @NonNull TextView lblCountry, @NonNull TextView lblMobile, @NonNull LinearLayout phoneLayout,
      @NonNull PhoneNumberEditText phoneNumberEditText, @NonNull TextInputLayout phoneWrapper,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout selectCountryLayout,
      @NonNull SwitchCompat swReceipts, @NonNull SwitchCompat swReminders,
      @NonNull TextView txtSmsMsg, @NonNull TextView txtSmsReceipts,
      @NonNull TextView txtSmsReminders, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.clearButton = clearButton;
    this.clearButtonMask = clearButtonMask;
    this.countryButtonImage = countryButtonImage;
    this.container = container;
    this.guideBottom = guideBottom;
    this.guideCountry = guideCountry;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.guideTop = guideTop;
    this.imgSms = imgSms;
    this.lblCountry = lblCountry;
    this.lblMobile = lblMobile;
    this.phoneLayout = phoneLayout;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneWrapper = phoneWrapper;
    this.progressBar = progressBar;
    this.selectCountryLayout = selectCountryLayout;
    this.swReceipts = swReceipts;
    this.swReminders = swReminders;
    this.txtSmsMsg = txtSmsMsg;
    this.txtSmsReceipts = txtSmsReceipts;
    this.txtSmsReminders = txtSmsReminders;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same FrameLayout as the public container field.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. When attachToParent is true, root is
    // then added to parent, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_sms_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsPreferencesBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent only the first in that order
      // is named. For example, a layout missing both btnCancel and txtTitle reports btnCancel.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clearButtonMask;
      View clearButtonMask = ViewBindings.findChildViewById(rootView, id);
      if (clearButtonMask == null) {
        break missingId;
      }

      id = R.id.countryButtonImage;
      ImageView countryButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (countryButtonImage == null) {
        break missingId;
      }

      // container needs no lookup or null check because it is the root itself; findChildViewById
      // searches only below the root and could not return it.
      FrameLayout container = (FrameLayout) rootView;

      // From here id again tracks each lookup, so a break reports the guideline or view that was
      // not found rather than the last id set before the cast.
      id = R.id.guideBottom;
      Guideline guideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      id = R.id.guideCountry;
      Guideline guideCountry = ViewBindings.findChildViewById(rootView, id);
      if (guideCountry == null) {
        break missingId;
      }

      id = R.id.guideLeft;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guideRight;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.guideTop;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.imgSms;
      ImageView imgSms = ViewBindings.findChildViewById(rootView, id);
      if (imgSms == null) {
        break missingId;
      }

      id = R.id.lblCountry;
      TextView lblCountry = ViewBindings.findChildViewById(rootView, id);
      if (lblCountry == null) {
        break missingId;
      }

      id = R.id.lblMobile;
      TextView lblMobile = ViewBindings.findChildViewById(rootView, id);
      if (lblMobile == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      PhoneNumberEditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.phoneWrapper;
      TextInputLayout phoneWrapper = ViewBindings.findChildViewById(rootView, id);
      if (phoneWrapper == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selectCountryLayout;
      LinearLayout selectCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryLayout == null) {
        break missingId;
      }

      id = R.id.swReceipts;
      SwitchCompat swReceipts = ViewBindings.findChildViewById(rootView, id);
      if (swReceipts == null) {
        break missingId;
      }

      id = R.id.swReminders;
      SwitchCompat swReminders = ViewBindings.findChildViewById(rootView, id);
      if (swReminders == null) {
        break missingId;
      }

      id = R.id.txtSmsMsg;
      TextView txtSmsMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtSmsMsg == null) {
        break missingId;
      }

      id = R.id.txtSmsReceipts;
      TextView txtSmsReceipts = ViewBindings.findChildViewById(rootView, id);
      if (txtSmsReceipts == null) {
        break missingId;
      }

      id = R.id.txtSmsReminders;
      TextView txtSmsReminders = ViewBindings.findChildViewById(rootView, id);
      if (txtSmsReminders == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Every local passed here was null-checked above, which is what makes the @NonNull field
      // annotations hold.
      return new SmsPreferencesBinding((FrameLayout) rootView, btnCancel, btnConfirm, clearButton,
          clearButtonMask, countryButtonImage, container, guideBottom, guideCountry, guideLeft,
          guideRight, guideTop, imgSms, lblCountry, lblMobile, phoneLayout, phoneNumberEditText,
          phoneWrapper, progressBar, selectCountryLayout, swReceipts, swReminders, txtSmsMsg,
          txtSmsReceipts, txtSmsReminders, txtTitle);
    }
    // getResourceName gives the package:type/entry form of id, so a missing swReminders view
    // produces a message ending in id/swReminders.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
