/*
 * References the view_space_picker_item layout, a MaterialCardView root with one TextView. inflate
 * builds the tree and calls bind. bind takes the card from the root and looks up titleTextView,
 * throwing with that id's resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class SpacePickerItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * card is the root itself, so card and getRoot return the same MaterialCardView.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView titleText;

  private SpacePickerItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.card = card;
    this.titleText = titleText;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_space_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacePickerItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // The card is taken by cast, not by lookup, because findChildViewById searches only the
      // root's descendants. A root of another type fails here with a ClassCastException before any
      // id check.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SpacePickerItemBinding((MaterialCardView) rootView, card, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
