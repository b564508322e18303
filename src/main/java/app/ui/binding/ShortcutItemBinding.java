/*
 * Binds a view rooted in a MaterialCardView to its one TextView. inflate builds the view from
 * view_shortcut_item and passes it to bind, which throws naming the id if that TextView is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ShortcutItemBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final TextView shortcutName;

  private ShortcutItemBinding(MaterialCardView rootView, TextView shortcutName) {
    this.rootView = rootView;
    this.shortcutName = shortcutName;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ShortcutItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.shortcutName;
      TextView shortcutName = ViewBindings.findChildViewById(rootView, id);
      if (shortcutName == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing shortcutName is reported
      // before a wrongly typed root.
      return new ShortcutItemBinding((MaterialCardView) rootView, shortcutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ShortcutItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the view is attached by the addView below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_shortcut_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
