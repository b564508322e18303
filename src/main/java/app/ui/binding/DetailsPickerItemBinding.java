/*
 * Binds a card item whose root is a MaterialCardView, holding a detail ConstraintLayout, a
 * progress bar, a logo and two texts. inflate creates the view under the given parent, adds it
 * only when asked, and then delegates to bind. bind finds the five children in a fixed order and
 * builds the instance only when every one exists. Otherwise it throws a NullPointerException
 * naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;

public final class DetailsPickerItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout detail;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView subDetail;

  @NonNull
  public final TextView title;

  private DetailsPickerItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout detail, @NonNull ProgressBar loading, @NonNull ImageView logo,
      @NonNull TextView subDetail, @NonNull TextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.loading = loading;
    this.logo = logo;
    this.subDetail = subDetail;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent only supplies layout params, and
    // the view is added below when asked.
    View root = inflater.inflate(R.layout.view_details_picker_item, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so a failing bind leaves the card inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPickerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail;
      ConstraintLayout detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.subDetail;
      TextView subDetail = ViewBindings.findChildViewById(rootView, id);
      if (subDetail == null) {
        break missingId;
      }

      // This id comes from the mapbox maps R class, not the app's own, so the layout's title view
      // must carry that id for the lookup to succeed.
      id = com.mapbox.maps.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails this cast with ClassCastException.
      return new DetailsPickerItemBinding((MaterialCardView) rootView, detail, loading, logo,
          subDetail, title);
    }
    // id still holds whichever lookup failed. For example, when the title text is missing it holds
    // the mapbox title id, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
