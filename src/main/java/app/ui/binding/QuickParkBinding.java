/*
 * Binds the quick-park card. inflate creates the layout, and bind fills seven children plus a
 * cardView field that is the root itself. One child, saveInclude, is bound through
 * SaveButtonBinding into a nested binding. Lookups go in field order, and the first absent id
 * aborts with a named exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class QuickParkBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; both references point at the root card.
   */
  @NonNull
  public final MaterialCardView cardView;

  /**
   * Declared as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View behindText;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView parkAgainLabel;

  @NonNull
  public final SaveButtonBinding saveInclude;

  @NonNull
  public final TextView vehicle;

  @NonNull
  public final TextView zone;

  private QuickParkBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull View behindText, @NonNull TextView duration,
      @NonNull ImageView imageView, @NonNull TextView parkAgainLabel,
      @NonNull SaveButtonBinding saveInclude, @NonNull TextView vehicle, @NonNull TextView zone) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.behindText = behindText;
    this.duration = duration;
    this.imageView = imageView;
    this.parkAgainLabel = parkAgainLabel;
    this.saveInclude = saveInclude;
    this.vehicle = vehicle;
    this.zone = zone;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickParkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent.
    // Attaching is left to the check below.
    View root = inflater.inflate(R.layout.view_quick_park, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickParkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a MaterialCardView therefore fails
      // with ClassCastException even when children are also absent, and never reaches the
      // missing-id message.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.behindText;
      View behindText = ViewBindings.findChildViewById(rootView, id);
      if (behindText == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.parkAgainLabel;
      TextView parkAgainLabel = ViewBindings.findChildViewById(rootView, id);
      if (parkAgainLabel == null) {
        break missingId;
      }

      id = R.id.saveInclude;
      View saveInclude = ViewBindings.findChildViewById(rootView, id);
      if (saveInclude == null) {
        break missingId;
      }
      // Runs before vehicle and zone are looked up. An exception from inside
      // SaveButtonBinding.bind leaves this method directly, and the outer missing-id message is
      // never built.
      SaveButtonBinding binding_saveInclude = SaveButtonBinding.bind(saveInclude);

      id = R.id.vehicle;
      TextView vehicle = ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }

      id = R.id.zone;
      TextView zone = ViewBindings.findChildViewById(rootView, id);
      if (zone == null) {
        break missingId;
      }

      // The root is cast a second time here. The first cast already succeeded, so this one cannot
      // fail.
      return new QuickParkBinding((MaterialCardView) rootView, cardView, behindText, duration,
          imageView, parkAgainLabel, binding_saveInclude, vehicle, zone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
