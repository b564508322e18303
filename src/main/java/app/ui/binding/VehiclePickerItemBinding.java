/*
 * Binds one vehicle entry card. inflate builds the item layout, and bind resolves a guideline and
 * two text views, while cardView is the root card itself. The text fields take the ids
 * nicknameTextView and plateTextView, which differ from the field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class VehiclePickerItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView plateText;

  private VehiclePickerItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Guideline guideline, @NonNull MaterialCardView cardView,
      @NonNull TextView nicknameText, @NonNull TextView plateText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.cardView = cardView;
    this.nicknameText = nicknameText;
    this.plateText = plateText;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VehiclePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. With attachToParent true, the root is then added
    // to parent, which must be non-null.
    View root = inflater.inflate(R.layout.view_vehicle_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehiclePickerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The root cast sits between lookups. A missing guideline is still reported as a missing id,
      // but once the guideline is found, a root of the wrong class throws ClassCastException
      // before the text views are checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // VehiclePickerNewItemBinding looks up this same nicknameTextView id, so both item layouts
      // must keep it.
      id = R.id.nicknameTextView;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.plateTextView;
      TextView plateText = ViewBindings.findChildViewById(rootView, id);
      if (plateText == null) {
        break missingId;
      }

      return new VehiclePickerItemBinding((MaterialCardView) rootView, guideline, cardView,
          nicknameText, plateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
