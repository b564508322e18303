/*
 * Binds the view_zone_picker_item layout, a MaterialCardView root with one TextView for the zone
 * number. inflate builds the tree from that layout and calls bind. bind looks up
 * zoneNumberTextView and returns the binding, or throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ZonePickerItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView zoneNumberText;

  private ZonePickerItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView zoneNumberText) {
    this.rootView = rootView;
    this.zoneNumberText = zoneNumberText;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZonePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies that parent's layout params to root without attaching it.
    // The addView below attaches root only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_zone_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZonePickerItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.zoneNumberTextView;
      TextView zoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (zoneNumberText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a MaterialCardView.
      return new ZonePickerItemBinding((MaterialCardView) rootView, zoneNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
