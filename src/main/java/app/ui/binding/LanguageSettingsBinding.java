/*
 * Binds an already inflated view, rooted in a ConstraintLayout, to typed fields: three TextViews,
 * three LinearLayouts, a SwitchCompat and a MaterialToolbar. bind is the only way to build it. It
 * searches the root's descendants for each id in a fixed order and passes the results to the
 * private constructor, or throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class LanguageSettingsBinding implements ViewBinding {
  /**
   * The view given to bind, which getRoot returns unchanged.
   */
  private final ConstraintLayout rootView;

  public final TextView langSelected;

  public final LinearLayout langStringContainer;

  public final TextView langTitle;

  public final LinearLayout languageContainer;

  public final LinearLayout notificationContainer;

  public final SwitchCompat notifySwitch;

  public final TextView title;

  public final MaterialToolbar toolbar;

  private LanguageSettingsBinding(ConstraintLayout rootView, TextView langSelected,
      LinearLayout langStringContainer, TextView langTitle, LinearLayout languageContainer,
      LinearLayout notificationContainer, SwitchCompat notifySwitch, TextView title,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.langSelected = langSelected;
    this.langStringContainer = langStringContainer;
    this.langTitle = langTitle;
    this.languageContainer = languageContainer;
    this.notificationContainer = notificationContainer;
    this.notifySwitch = notifySwitch;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LanguageSettingsBinding bind(View rootView) {
    int id;
    // Because id is assigned before each lookup, leaving this block early keeps the failing id for
    // the error. If langTitle and toolbar are both absent, langTitle is reported because it is
    // checked first.
    missingId: {
      id = R.id.langSelected;
      TextView langSelected = ViewBindings.findChildViewById(rootView, id);
      if (langSelected == null) {
        break missingId;
      }

      id = R.id.langStringContainer;
      LinearLayout langStringContainer = ViewBindings.findChildViewById(rootView, id);
      if (langStringContainer == null) {
        break missingId;
      }

      id = R.id.langTitle;
      TextView langTitle = ViewBindings.findChildViewById(rootView, id);
      if (langTitle == null) {
        break missingId;
      }

      id = R.id.languageContainer;
      LinearLayout languageContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageContainer == null) {
        break missingId;
      }

      id = R.id.notificationContainer;
      LinearLayout notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.notifySwitch;
      // The layout must hold a SwitchCompat under this id; the result is typed by the variable, so
      // a view of another class there would fail on assignment.
      SwitchCompat notifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }

      // The title id is taken from the Mapbox library's resources.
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

      // The cast to ConstraintLayout comes after all eight lookups have succeeded, so a wrongly
      // typed root is only detected here.
      return new LanguageSettingsBinding((ConstraintLayout) rootView, langSelected,
          langStringContainer, langTitle, languageContainer, notificationContainer, notifySwitch,
          title, toolbar);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message reads
    // like "Missing required view with ID: ...:id/notifySwitch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
