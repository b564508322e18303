/*
 * Wraps a card-shaped counter layout. bind looks up seven required children under a given root and
 * keeps them in final fields next to the root card. Lookups stop at the first absent id, which
 * becomes an exception naming that resource, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


/**
 * The constructor is private, so instances come only from bind. RateDurationBinding builds two of
 * them, one for each counter subtree.
 */
public final class CounterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView counterTitle;

  @NonNull
  public final LinearLayout counterUnderline;

  @NonNull
  public final TextView counterValue;

  @NonNull
  public final CardView minusButton;

  @NonNull
  public final ImageView minusImage;

  @NonNull
  public final CardView plusButton;

  @NonNull
  public final ImageView plusImage;

  private CounterBinding(@NonNull CardView rootView, @NonNull TextView counterTitle,
      @NonNull LinearLayout counterUnderline, @NonNull TextView counterValue,
      @NonNull CardView minusButton, @NonNull ImageView minusImage, @NonNull CardView plusButton,
      @NonNull ImageView plusImage) {
    this.rootView = rootView;
    this.counterTitle = counterTitle;
    this.counterUnderline = counterUnderline;
    this.counterValue = counterValue;
    this.minusButton = minusButton;
    this.minusImage = minusImage;
    this.plusButton = plusButton;
    this.plusImage = plusImage;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Each break leaves this labelled block and falls through to the throw below. Only a complete
    // set of seven views reaches the return.
    missingId: {
      id = R.id.counterTitle;
      // The result type comes from the variable, so a view of another class under this id fails
      // with ClassCastException rather than yielding null.
      TextView counterTitle = ViewBindings.findChildViewById(rootView, id);
      if (counterTitle == null) {
        break missingId;
      }

      id = R.id.counterUnderline;
      LinearLayout counterUnderline = ViewBindings.findChildViewById(rootView, id);
      if (counterUnderline == null) {
        break missingId;
      }

      id = R.id.counterValue;
      TextView counterValue = ViewBindings.findChildViewById(rootView, id);
      if (counterValue == null) {
        break missingId;
      }

      id = R.id.minusButton;
      CardView minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.minusImage;
      ImageView minusImage = ViewBindings.findChildViewById(rootView, id);
      if (minusImage == null) {
        break missingId;
      }

      id = R.id.plusButton;
      CardView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.plusImage;
      ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }

      // The root cast runs last. A root that is not a CardView throws ClassCastException only
      // after every child was found.
      return new CounterBinding((CardView) rootView, counterTitle, counterUnderline, counterValue,
          minusButton, minusImage, plusButton, plusImage);
    }
    // For example, if counterValue is absent, the first two lookups succeed, id is left at
    // R.id.counterValue, and the message ends with that resource's name in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
