/*
 * Binds one map legend row, an icon beside a name inside a RelativeLayout. inflate builds
 * view_map_legend_pin and hands it to bind, which requires both children and reports the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class MapLegendPinBinding implements ViewBinding {
  public final ImageView icon;

  public final TextView name;

  private final RelativeLayout rootView;

  private MapLegendPinBinding(RelativeLayout rootView, ImageView icon, TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate exists, so callers supply a parent, or null with
   * attachToParent false.
   */
  public static MapLegendPinBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_map_legend_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapLegendPinBinding bind(View rootView) {
    // The first required view that is missing breaks out with its ID.
    int id;
    missingId: {
      // The icon ID is taken from com.mapbox.maps.R. The lookup fails only if no child under the
      // root carries that ID.
      id = com.mapbox.maps.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, after both children are found.
      return new MapLegendPinBinding((RelativeLayout) rootView, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
