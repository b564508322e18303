/*
 * Inflates or binds the view_list_header layout and exposes its headerText TextView under a
 * RelativeLayout root. inflate always inflates without attaching, adds the root to the parent
 * itself when asked, and then calls bind. bind looks up headerText by id and throws a
 * NullPointerException naming the resource if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;


public final class HeaderBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView headerText;

  private HeaderBinding(RelativeLayout rootView, TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent instead of the layout's own root,
    // which bind needs. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeaderBinding bind(View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      TextView headerText = ViewBindings.findChildViewById(rootView, R.id.headerText);
      if (headerText == null) {
        id = R.id.headerText;
        break missingId;
      }

      return new HeaderBinding((RelativeLayout) rootView, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
