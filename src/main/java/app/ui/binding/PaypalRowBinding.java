/*
 * Binds a PayPal list row, a RelativeLayout with a card image, a check mark image, a title and an
 * update button. Callers either pass an inflated row to bind or use inflate, which builds the row
 * and then calls bind. bind resolves the four children in order and throws naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@code R.layout.view_paypal_list_row}.
 */
public final class PaypalRowBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView cardImage;

  public final ImageView checkMarkImage;

  public final TextView paypalTitle;

  public final AlphaButton updateButton;

  private PaypalRowBinding(RelativeLayout rootView, ImageView cardImage, ImageView checkMarkImage,
      TextView paypalTitle, AlphaButton updateButton) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.checkMarkImage = checkMarkImage;
    this.paypalTitle = paypalTitle;
    this.updateButton = updateButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a fully populated binding or throws, never a partly filled one. For example, a row
   * lacking only updateButton passes the first three checks and then throws with that id's
   * resource name.
   */
  public static PaypalRowBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.checkMarkImage;
      ImageView checkMarkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkImage == null) {
        break missingId;
      }

      id = R.id.paypalTitle;
      TextView paypalTitle = ViewBindings.findChildViewById(rootView, id);
      if (paypalTitle == null) {
        break missingId;
      }

      id = R.id.updateButton;
      AlphaButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new PaypalRowBinding((RelativeLayout) rootView, cardImage, checkMarkImage, paypalTitle,
          updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Needs a non-null parent when attachToParent is true. Inflation is left unattached so the
   * returned root is the row and not parent, which is what bind expects.
   */
  public static PaypalRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_paypal_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
