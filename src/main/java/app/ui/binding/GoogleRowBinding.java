/*
 * Binds a list row laid out in a RelativeLayout with a card image, a check mark image, a title
 * text and an update button. inflate builds the row under a given parent and hands its root to
 * bind. bind resolves the four children by id in order and throws on the first one absent.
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
 * A view binding for {@code R.layout.view_google_list_row}.
 */
public final class GoogleRowBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView cardImage;

  public final ImageView checkMarkImage;

  /**
   * Filled from the view with id paypalTitle, the same id the PayPal row binding uses for its
   * title.
   */
  public final TextView titleText;

  public final AlphaButton updateButton;

  private GoogleRowBinding(RelativeLayout rootView, ImageView cardImage, ImageView checkMarkImage,
      TextView titleText, AlphaButton updateButton) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.checkMarkImage = checkMarkImage;
    this.titleText = titleText;
    this.updateButton = updateButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static GoogleRowBinding bind(View rootView) {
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
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.updateButton;
      AlphaButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails at this cast with a ClassCastException, and only
      // after all four lookups have passed.
      return new GoogleRowBinding((RelativeLayout) rootView, cardImage, checkMarkImage, titleText,
          updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent must not be null when attachToParent is true. The row is inflated unattached so that
   * the returned view is the row root that bind expects, then added to parent by hand if asked.
   */
  public static GoogleRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_google_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
