/*
 * Binds a view whose root is a MaterialCardView to typed fields for three TextViews, an ImageView,
 * a plain View, a LinearLayout and the card itself. inflate builds the view from
 * view_evses_card_view and passes it to bind. bind looks up each child by id in a fixed order and
 * calls the private constructor, or throws an exception naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class EvsesCardBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final TextView availability;

  public final ImageView availabilityIcon;

  public final View colorView;

  /**
   * The same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  public final MaterialCardView card;

  public final TextView levelInfo;

  public final TextView maxOutputInfo;

  public final LinearLayout outputView;

  public final TextView stationName;

  private EvsesCardBinding(MaterialCardView rootView, TextView availability,
      ImageView availabilityIcon, View colorView, MaterialCardView card,
      TextView levelInfo, TextView maxOutputInfo,
      LinearLayout outputView, TextView stationName) {
    this.rootView = rootView;
    this.availability = availability;
    this.availabilityIcon = availabilityIcon;
    this.colorView = colorView;
    this.card = card;
    this.levelInfo = levelInfo;
    this.maxOutputInfo = maxOutputInfo;
    this.outputView = outputView;
    this.stationName = stationName;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static EvsesCardBinding bind(View rootView) {
    int id;
    // id is set before every lookup, so after a break it holds the failing id for the message
    // below.
    missingId: {
      id = R.id.availability;
      TextView availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.availabilityIcon;
      ImageView availabilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (availabilityIcon == null) {
        break missingId;
      }

      id = R.id.colorView;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      // This cast runs before levelInfo and the later lookups. A root that is not a
      // MaterialCardView therefore throws ClassCastException even when those later ids are
      // missing.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.levelInfo;
      TextView levelInfo = ViewBindings.findChildViewById(rootView, id);
      if (levelInfo == null) {
        break missingId;
      }

      id = R.id.maxOutputInfo;
      TextView maxOutputInfo = ViewBindings.findChildViewById(rootView, id);
      if (maxOutputInfo == null) {
        break missingId;
      }

      id = R.id.outputView;
      LinearLayout outputView = ViewBindings.findChildViewById(rootView, id);
      if (outputView == null) {
        break missingId;
      }

      id = R.id.stationName;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      return new EvsesCardBinding((MaterialCardView) rootView, availability, availabilityIcon,
          colorView, card, levelInfo, maxOutputInfo, outputView, stationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The layout is inflated with attachToRoot false but still given parent, so LayoutInflater can
   * take layout params from parent. The view is added by hand only when attachToParent is true,
   * and that case needs a non-null parent.
   */
  public static EvsesCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_evses_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws while the view is already attached to
    // parent.
    return bind(root);
  }
}
