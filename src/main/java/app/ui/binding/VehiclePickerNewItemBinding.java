/*
 * Binds the card for adding a vehicle, resolving a guideline and two text views under a
 * MaterialCardView root. It shares the guideline and nickname ids with the regular vehicle item,
 * uses newTextView where that item uses plateTextView, and keeps no separate cardView field.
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


/**
 * Nothing is cached between calls: each bind repeats all three lookups and returns a new instance.
 */
public final class VehiclePickerNewItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView newText;

  @NonNull
  public final TextView nicknameText;

  private VehiclePickerNewItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Guideline guideline, @NonNull TextView newText, @NonNull TextView nicknameText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.newText = newText;
    this.nicknameText = nicknameText;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VehiclePickerNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_vehicle_picker_new_item, parent, false);
    // With attachToParent true, the root is added to parent after inflation, so that case requires
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehiclePickerNewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.newTextView;
      TextView newText = ViewBindings.findChildViewById(rootView, id);
      if (newText == null) {
        break missingId;
      }

      id = R.id.nicknameTextView;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      // Unlike the regular item, the root is cast only here, after all three lookups. A missing id
      // is therefore always reported ahead of a wrong root class.
      return new VehiclePickerNewItemBinding((MaterialCardView) rootView, guideline, newText,
          nicknameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
