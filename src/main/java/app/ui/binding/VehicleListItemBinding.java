/*
 * Holds the views of one vehicle row under a ConstraintLayout root: an image inside a card, the
 * vehicle name and the plate number. inflate creates the row from view_vehicle_list_item and
 * passes it to bind. bind checks the four children in order and throws with the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class VehicleListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the root view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView vehicleImage;

  @NonNull
  public final CardView vehicleImageContainer;

  @NonNull
  public final TextView vehicleName;

  @NonNull
  public final TextView vehiclePlateNumber;

  private VehicleListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView vehicleImage,
      @NonNull CardView vehicleImageContainer, @NonNull TextView vehicleName,
      @NonNull TextView vehiclePlateNumber) {
    this.rootView = rootView;
    this.container = container;
    this.vehicleImage = vehicleImage;
    this.vehicleImageContainer = vehicleImageContainer;
    this.vehicleName = vehicleName;
    this.vehiclePlateNumber = vehiclePlateNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment is done below, and a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_vehicle_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as container, so it needs no lookup and cannot be the missing view; the
      // cast throws if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // From here id tracks each lookup, so a null result leaves the right ID for the message
      // after the block.
      id = R.id.vehicleImage;
      ImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
        break missingId;
      }

      id = R.id.vehicleImageContainer;
      CardView vehicleImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageContainer == null) {
        break missingId;
      }

      id = R.id.vehicleName;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      id = R.id.vehiclePlateNumber;
      TextView vehiclePlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlateNumber == null) {
        break missingId;
      }

      return new VehicleListItemBinding((ConstraintLayout) rootView, container, vehicleImage,
          vehicleImageContainer, vehicleName, vehiclePlateNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
