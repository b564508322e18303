/*
 * Binds the profile-editing screen with a RelativeLayout root. Its children include paired
 * text-input layouts and edit texts for email, first name and last name, plus buttons, labels and
 * a toolbar. One child, phoneLayout, is bound in turn through CountryPhoneInputBinding, so the
 * result exposes that subtree as a binding rather than as a bare view. Callers pass in a root that
 * is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import io.parking.core.ui.widgets.LoadingButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every view field is final and set once by the private constructor, so a binding reflects the
 * hierarchy as it was when bind ran. Views added or replaced later are not picked up.
 */
public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout cardHeader;

  @NonNull
  public final TextInputEditText emailAddressEditText;

  @NonNull
  public final TextInputLayout emailAddressInput;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameInput;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameInput;

  /**
   * Holds the nested binding built from the view with id phoneLayout, not that view itself.
   */
  @NonNull
  public final CountryPhoneInputBinding phoneLayout;

  @NonNull
  public final TextView profileInfoRequiredText;

  @NonNull
  public final TextView profileInfoText;

  @NonNull
  public final AlphaButton removeAccountButton;

  @NonNull
  public final LinearLayout saveInfo;

  @NonNull
  public final LoadingButton saveProfileButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView userIdLabel;

  @NonNull
  public final TextView versionNameLabel;

  /**
   * Arguments must arrive in field order. Several share a type (three TextInputEditText, three
   * TextInputLayout, three LinearLayout, five TextView), so two swapped arguments of one type
   * still compile and end up in the wrong fields.
   */
  private ProfileBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout cardHeader, @NonNull TextInputEditText emailAddressEditText,
      @NonNull TextInputLayout emailAddressInput, @NonNull TextInputEditText firstNameEditText,
      @NonNull TextInputLayout firstNameInput, @NonNull TextInputEditText lastNameEditText,
      @NonNull TextInputLayout lastNameInput, @NonNull CountryPhoneInputBinding phoneLayout,
      @NonNull TextView profileInfoRequiredText, @NonNull TextView profileInfoText,
      @NonNull AlphaButton removeAccountButton, @NonNull LinearLayout saveInfo,
      @NonNull LoadingButton saveProfileButton, @NonNull TextView title,
      @NonNull MaterialToolbar toolbar, @NonNull TextView userIdLabel,
      @NonNull TextView versionNameLabel) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cardHeader = cardHeader;
    this.emailAddressEditText = emailAddressEditText;
    this.emailAddressInput = emailAddressInput;
    this.firstNameEditText = firstNameEditText;
    this.firstNameInput = firstNameInput;
    this.lastNameEditText = lastNameEditText;
    this.lastNameInput = lastNameInput;
    this.phoneLayout = phoneLayout;
    this.profileInfoRequiredText = profileInfoRequiredText;
    this.profileInfoText = profileInfoText;
    this.removeAccountButton = removeAccountButton;
    this.saveInfo = saveInfo;
    this.saveProfileButton = saveProfileButton;
    this.title = title;
    this.toolbar = toolbar;
    this.userIdLabel = userIdLabel;
    this.versionNameLabel = versionNameLabel;
  }

  /**
   * The override satisfies ViewBinding.getRoot while narrowing the return type to RelativeLayout,
   * so callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up eighteen required children of rootView in field order and stops at the first one for
   * which ViewBindings.a yields null. Ids after that one are not looked up. Nothing is cached, so each call
   * repeats every lookup.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup order decides which id a caller sees when several are absent: only the
      // earliest one in the sequence is reported.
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

      id = R.id.emailAddressEditText;
      // Each text field needs both its TextInputEditText id and its TextInputLayout id to resolve.
      // If either one is absent, binding ends.
      TextInputEditText emailAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressEditText == null) {
        break missingId;
      }

      id = R.id.emailAddressInput;
      TextInputLayout emailAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressInput == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameInput;
      TextInputLayout firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      TextInputLayout lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      // Typed as plain View because its children are resolved by the nested bind call below rather
      // than here.
      View phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }
      // This nested bind runs before the remaining outer lookups. An exception it throws
      // propagates unchanged and is raised ahead of any later missing id, such as toolbar.
      CountryPhoneInputBinding binding_phoneLayout = CountryPhoneInputBinding.bind(phoneLayout);

      id = R.id.profileInfoRequiredText;
      TextView profileInfoRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoRequiredText == null) {
        break missingId;
      }

      id = R.id.profileInfoText;
      TextView profileInfoText = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoText == null) {
        break missingId;
      }

      id = R.id.removeAccountButton;
      AlphaButton removeAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAccountButton == null) {
        break missingId;
      }

      id = R.id.saveInfo;
      LinearLayout saveInfo = ViewBindings.findChildViewById(rootView, id);
      if (saveInfo == null) {
        break missingId;
      }

      id = R.id.saveProfileButton;
      LoadingButton saveProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (saveProfileButton == null) {
        break missingId;
      }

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

      id = R.id.userIdLabel;
      TextView userIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (userIdLabel == null) {
        break missingId;
      }

      id = R.id.versionNameLabel;
      TextView versionNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionNameLabel == null) {
        break missingId;
      }

      // The nested binding, not the raw phoneLayout view, is passed to the constructor. The root
      // cast to RelativeLayout happens here, after every lookup.
      return new ProfileBinding((RelativeLayout) rootView, bottomLayout, cardHeader,
          emailAddressEditText, emailAddressInput, firstNameEditText, firstNameInput,
          lastNameEditText, lastNameInput, binding_phoneLayout, profileInfoRequiredText,
          profileInfoText, removeAccountButton, saveInfo, saveProfileButton, title, toolbar,
          userIdLabel, versionNameLabel);
    }
    // For example, with bottomLayout and cardHeader found but emailAddressEditText absent, id
    // still equals R.id.emailAddressEditText and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
