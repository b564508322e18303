/*
 * Binds a menu row under a RelativeLayout root: an icon, a title, a trailing link icon and an
 * included badge section. inflate builds view_menu_item and passes it to bind. The included
 * section is located by the R.id.include ID and then bound on its own through BadgeBinding, so
 * this binding holds a nested binding rather than a plain view.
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


public final class MenuItemBinding implements ViewBinding {
  public final ImageView icon;

  /**
   * A nested binding for the included layout, built in bind from the view with ID R.id.include.
   */
  public final BadgeBinding linkSection;

  public final ImageView linkIcon;

  public final TextView title;

  private final RelativeLayout rootView;

  private MenuItemBinding(RelativeLayout rootView, ImageView icon, BadgeBinding linkSection,
      ImageView linkIcon, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.linkSection = linkSection;
    this.linkIcon = linkIcon;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MenuItemBinding bind(View rootView) {
    // The first required view that is missing breaks out with its ID.
    int id;
    missingId: {
      // Both the icon and title IDs come from com.mapbox.maps.R, not from the app's R.
      id = com.mapbox.maps.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.include;
      View linkSection = ViewBindings.findChildViewById(rootView, id);
      if (linkSection == null) {
        break missingId;
      }
      // The include is bound before the remaining lookups. Any failure inside BadgeBinding.bind
      // escapes uncaught from here, before linkIcon or title is checked and outside the missingId
      // path.
      BadgeBinding linkSectionBinding = BadgeBinding.bind(linkSection);

      id = R.id.linkIcon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = com.mapbox.maps.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MenuItemBinding((RelativeLayout) rootView, icon, linkSectionBinding, linkIcon,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
