/*
 * Binds a MaterialCardView holding an icon and a text view; bind takes an already inflated card
 * and checks both children by id before building the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.mapbox.maps.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextCardBinding implements ViewBinding {
  private final MaterialCardView rootView;

  /**
   * Holds the same object as rootView, since both come from the root passed to bind.
   */
  public final MaterialCardView card;

  public final ImageView icon;

  public final TextView text;

  private IconTextCardBinding(MaterialCardView rootView, MaterialCardView card, ImageView icon,
      TextView text) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
    this.text = text;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static IconTextCardBinding bind(View rootView) {
    // Cast before any lookup, so a root that is not a MaterialCardView fails with a
    // ClassCastException and never reaches the missing-view message.
    MaterialCardView card = (MaterialCardView) rootView;

    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // R here is com.mapbox.maps.R, so both ids are read from that class.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new IconTextCardBinding((MaterialCardView) rootView, card, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
