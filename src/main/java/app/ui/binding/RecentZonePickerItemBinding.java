/*
 * Binds a card item rooted in a MaterialCardView that shows one zone number text, and can also
 * inflate that card. inflate attaches it to the parent only when asked, then bind finds the text
 * and throws a NullPointerException with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;

public final class RecentZonePickerItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Named zoneNumber, but bound from the view whose id is zoneNumberTextView.
   */
  @NonNull
  public final TextView zoneNumber;

  private RecentZonePickerItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView zoneNumber) {
    this.rootView = rootView;
    this.zoneNumber = zoneNumber;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentZonePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent decides below whether the card is
    // added.
    View root = inflater.inflate(R.layout.view_recent_zone_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentZonePickerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.zoneNumberTextView;
      TextView zoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (zoneNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView.
      return new RecentZonePickerItemBinding((MaterialCardView) rootView, zoneNumber);
    }
    // The only id that can fail is zoneNumberTextView, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
