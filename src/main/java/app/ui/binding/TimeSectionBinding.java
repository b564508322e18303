/*
 * Binds a collapsible time section with a LinearLayout root. The section holds a header, a toggle
 * button and icon, a child LinearLayout and an edit-parking part. It also holds five
 * label-and-value rows: start time, end time, space or vehicle, zone and zone number. Each row's
 * container view goes to LabelValueBinding.bind, so the label and value ids repeated in every row
 * are resolved within that row only. bind checks ten child ids in order and throws a
 * NullPointerException naming the first missing one; the root itself is exposed twice, as
 * getRoot() and as time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

/**
 * ViewBinding for R.layout.view_time
 */
public final class TimeSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.childView, not under an id named container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout childVisibilityToggleButton;

  @NonNull
  public final EditParkingBinding editParking;

  @NonNull
  public final LabelValueBinding endTime;

  @NonNull
  public final LabelValueBinding spaceVehicle;

  @NonNull
  public final LabelValueBinding startTime;

  /**
   * The same object as the root, obtained by casting it rather than by a child lookup.
   */
  @NonNull
  public final LinearLayout time;

  @NonNull
  public final TextView timeHeader;

  @NonNull
  public final AppCompatImageView toggleIcon;

  @NonNull
  public final LabelValueBinding zone;

  @NonNull
  public final LabelValueBinding zoneNumber;

  private TimeSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ConstraintLayout childVisibilityToggleButton, @NonNull EditParkingBinding editParking,
      @NonNull LabelValueBinding endTime, @NonNull LabelValueBinding spaceVehicle,
      @NonNull LabelValueBinding startTime, @NonNull LinearLayout time,
      @NonNull TextView timeHeader, @NonNull AppCompatImageView toggleIcon,
      @NonNull LabelValueBinding zone, @NonNull LabelValueBinding zoneNumber) {
    this.rootView = rootView;
    this.container = container;
    this.childVisibilityToggleButton = childVisibilityToggleButton;
    this.editParking = editParking;
    this.endTime = endTime;
    this.spaceVehicle = spaceVehicle;
    this.startTime = startTime;
    this.time = time;
    this.timeHeader = timeHeader;
    this.toggleIcon = toggleIcon;
    this.zone = zone;
    this.zoneNumber = zoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut passes no parent and does not attach, so the inflater ignores layout
    // attributes on the layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and attaching happens below; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSectionBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    missingId: {
      id = R.id.childView;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.childVisibilityToggleButton;
      ConstraintLayout childVisibilityToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (childVisibilityToggleButton == null) {
        break missingId;
      }

      id = R.id.editParkingContainer;
      // The editParkingContainer view is wrapped as an EditParkingBinding and stored in the
      // editParking field.
      View editParking = ViewBindings.findChildViewById(rootView, id);
      if (editParking == null) {
        break missingId;
      }
      EditParkingBinding binding_editParking = EditParkingBinding.bind(editParking);

      id = R.id.endTimeContainer;
      View endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }
      // Each row is bound right after its container is found. If the row lacks label or value, the
      // row's own NullPointerException names that inner id, not the container's.
      LabelValueBinding binding_endTime = LabelValueBinding.bind(endTime);

      // The spaceOrVehicleContainer id backs the spaceVehicle field.
      id = R.id.spaceOrVehicleContainer;
      View spaceVehicle = ViewBindings.findChildViewById(rootView, id);
      if (spaceVehicle == null) {
        break missingId;
      }
      LabelValueBinding binding_spaceVehicle = LabelValueBinding.bind(spaceVehicle);

      id = R.id.startTimeContainer;
      View startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }
      LabelValueBinding binding_startTime = LabelValueBinding.bind(startTime);

      // The cast sits between lookups. A root that is not a LinearLayout throws ClassCastException
      // only after the first six ids are found; a missing earlier id is reported first.
      LinearLayout time = (LinearLayout) rootView;

      id = R.id.timeHeader;
      TextView timeHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeHeader == null) {
        break missingId;
      }

      id = R.id.toggleIcon;
      AppCompatImageView toggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleIcon == null) {
        break missingId;
      }

      // zoneNameContainer backs the zone field and zoneNumberContainer backs zoneNumber, both
      // bound as label-and-value rows.
      id = R.id.zoneNameContainer;
      View zone = ViewBindings.findChildViewById(rootView, id);
      if (zone == null) {
        break missingId;
      }
      LabelValueBinding binding_zone = LabelValueBinding.bind(zone);

      id = R.id.zoneNumberContainer;
      View zoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (zoneNumber == null) {
        break missingId;
      }
      LabelValueBinding binding_zoneNumber = LabelValueBinding.bind(zoneNumber);

      // The root reaches the constructor twice, as rootView and as time, and both refer to the
      // same LinearLayout.
      return new TimeSectionBinding((LinearLayout) rootView, container, childVisibilityToggleButton,
          binding_editParking, binding_endTime, binding_spaceVehicle, binding_startTime, time,
          timeHeader, toggleIcon, binding_zone, binding_zoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
