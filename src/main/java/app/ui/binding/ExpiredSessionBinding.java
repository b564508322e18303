/*
 * Wraps the view_expired_session layout, whose root is a CardView holding a color view, two
 * TextViews and two included layouts. bind checks each child id in field order and wraps the two
 * include roots in SaveButtonBinding and TimerCaptionBinding. It builds the binding only when
 * every lookup succeeded; the first failing id ends the block and is reported by resource name.
 * inflate builds the tree and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ExpiredSessionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * card and rootView refer to the same CardView, because the card is the layout's root.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final View colorView;

  @NonNull
  public final SaveButtonBinding saveInclude;

  @NonNull
  public final TextView spaceVehicle;

  @NonNull
  public final TextView zone;

  @NonNull
  public final TimerCaptionBinding sessionInclude;

  private ExpiredSessionBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull View colorView, @NonNull SaveButtonBinding saveInclude,
      @NonNull TextView spaceVehicle, @NonNull TextView zone,
      @NonNull TimerCaptionBinding sessionInclude) {
    this.rootView = rootView;
    this.card = card;
    this.colorView = colorView;
    this.saveInclude = saveInclude;
    this.spaceVehicle = spaceVehicle;
    this.zone = zone;
    this.sessionInclude = sessionInclude;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpiredSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_expired_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpiredSessionBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // The card is taken from the root itself rather than looked up, because findChildViewById
      // searches only the root's children and would not match the root.
      CardView card = (CardView) rootView;

      id = R.id.expiredColorView;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.expiredSaveInclude;
      View saveInclude = ViewBindings.findChildViewById(rootView, id);
      if (saveInclude == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so the include view handed to
      // SaveButtonBinding.bind is known to exist.
      SaveButtonBinding binding_saveInclude = SaveButtonBinding.bind(saveInclude);

      id = R.id.expiredSpaceVehicle;
      TextView spaceVehicle = ViewBindings.findChildViewById(rootView, id);
      if (spaceVehicle == null) {
        break missingId;
      }

      id = R.id.expiredZone;
      TextView zone = ViewBindings.findChildViewById(rootView, id);
      if (zone == null) {
        break missingId;
      }

      // The session include is looked up under R.id.include, not under a name matching the field.
      id = R.id.include;
      View sessionInclude = ViewBindings.findChildViewById(rootView, id);
      if (sessionInclude == null) {
        break missingId;
      }
      TimerCaptionBinding binding_sessionInclude = TimerCaptionBinding.bind(sessionInclude);

      return new ExpiredSessionBinding((CardView) rootView, card, colorView, binding_saveInclude,
          spaceVehicle, zone, binding_sessionInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
