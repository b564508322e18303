/*
 * Binds an inflated layout with a LinearLayout root to its rulesText TextView. bind looks up that
 * one child by id and, if it is absent, throws a NullPointerException naming the id's resource.
 * Otherwise it casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;


public final class RulesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView rulesText;

  private RulesBinding(LinearLayout rootView, TextView rulesText) {
    this.rootView = rootView;
    this.rulesText = rulesText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RulesBinding bind(View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      TextView rulesText = ViewBindings.findChildViewById(rootView, R.id.rulesText);
      if (rulesText == null) {
        id = R.id.rulesText;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RulesBinding((LinearLayout) rootView, rulesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
