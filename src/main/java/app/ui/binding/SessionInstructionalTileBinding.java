/*
 * Binds the session instructional tile layout, whose root is a MaterialCardView. It exposes that
 * card together with its image, remove button, title, two subtitles, the parking-history text and
 * a view placed behind the text. inflate inflates the layout and calls bind. bind casts the root
 * first, then looks up six children in order and throws a NullPointerException naming the first
 * one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SessionInstructionalTileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView cardRoot;

  /**
   * Refers to the tile's root card itself, not to a child found by id.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final View behindText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton removeBtn;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView subTitle2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewParkingHistory;

  /**
   * cardRoot and cardView arrive as one object, so changes made through either affect the same
   * view.
   */
  private SessionInstructionalTileBinding(@NonNull MaterialCardView cardRoot,
      @NonNull MaterialCardView cardView, @NonNull View behindText, @NonNull ImageView imageView,
      @NonNull ImageButton removeBtn, @NonNull TextView subTitle, @NonNull TextView subTitle2,
      @NonNull TextView title, @NonNull TextView viewParkingHistory) {
    this.cardRoot = cardRoot;
    this.cardView = cardView;
    this.behindText = behindText;
    this.imageView = imageView;
    this.removeBtn = removeBtn;
    this.subTitle = subTitle;
    this.subTitle2 = subTitle2;
    this.title = title;
    this.viewParkingHistory = viewParkingHistory;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return cardRoot;
  }

  @NonNull
  public static SessionInstructionalTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; adding the view happens below, when requested.
    View root = inflater.inflate(R.layout.view_session_instructional_tile, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionInstructionalTileBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.behindText;
      View behindText = ViewBindings.findChildViewById(rootView, id);
      if (behindText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.removeBtn;
      ImageButton removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.subTitle2;
      TextView subTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle2 == null) {
        break missingId;
      }

      // The title id constant is taken from the Mapbox maps R class; matching uses its int value.
      id = com.mapbox.maps.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewParkingHistory;
      TextView viewParkingHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewParkingHistory == null) {
        break missingId;
      }

      // Casts rootView again for cardRoot, which gives the same object already held in cardView.
      return new SessionInstructionalTileBinding((MaterialCardView) rootView, cardView, behindText,
          imageView, removeBtn, subTitle, subTitle2, title, viewParkingHistory);
    }
    // id still holds the child id that was missing when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
