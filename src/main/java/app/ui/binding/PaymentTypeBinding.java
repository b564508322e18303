/*
 * Binds a payment-type row rooted in a LinearLayout and exposes an amount text, a card info
 * container, a caret image and a label. bind finds the four children by id in order and throws a
 * NullPointerException naming the first one missing. The root itself is exposed again as the
 * container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class PaymentTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout cardInfoContainer;

  @NonNull
  public final ImageView caret;

  @NonNull
  public final TextView paymentTypeLabel;

  /**
   * Refers to the same LinearLayout as rootView, so changes made through either reference affect
   * one view.
   */
  @NonNull
  public final LinearLayout container;

  private PaymentTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull LinearLayout cardInfoContainer, @NonNull ImageView caret,
      @NonNull TextView paymentTypeLabel, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.amount = amount;
    this.cardInfoContainer = cardInfoContainer;
    this.caret = caret;
    this.paymentTypeLabel = paymentTypeLabel;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTypeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the labeled block can name the one that
    // failed.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.cardInfoContainer;
      LinearLayout cardInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoContainer == null) {
        break missingId;
      }

      id = R.id.caret;
      ImageView caret = ViewBindings.findChildViewById(rootView, id);
      if (caret == null) {
        break missingId;
      }

      id = R.id.paymentTypeLabel;
      TextView paymentTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeLabel == null) {
        break missingId;
      }

      // container is the root itself, so it is taken by a cast rather than a child lookup and
      // cannot trigger the missing-id error.
      LinearLayout container = (LinearLayout) rootView;

      // Both casts target the same object; a root that is not a LinearLayout has already thrown
      // ClassCastException at the container cast above.
      return new PaymentTypeBinding((LinearLayout) rootView, amount, cardInfoContainer, caret,
          paymentTypeLabel, container);
    }
    // Only reachable by a break from one of the four lookups; the message carries the resource
    // name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
