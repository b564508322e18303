/*
 * Binds a row layout with a RelativeLayout root. It resolves an icon, a marker card, a row
 * container and a text view in that order and fails on the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.mapbox.maps.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class IconRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView markerCard;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final TextView text;

  private IconRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull CardView markerCard, @NonNull LinearLayout rowContainer, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.markerCard = markerCard;
    this.rowContainer = rowContainer;
    this.text = text;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The markerCard field is filled from the id mar, so the layout must carry that id for
      // binding to succeed.
      id = com.passportparking.mobile.newhaven.R.id.mar;
      CardView markerCard = ViewBindings.findChildViewById(rootView, id);
      if (markerCard == null) {
        break missingId;
      }

      id = com.passportparking.mobile.newhaven.R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four children are found. Any other root
      // type throws ClassCastException here.
      return new IconRowBinding((RelativeLayout) rootView, icon, markerCard, rowContainer, text);
    }
    // id still holds the last id tried. For example, when the first three lookups succeed and the
    // fourth returns null, it holds the text id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
