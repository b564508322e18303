/*
 * Maps the view_no_active_sessions layout under a ConstraintLayout root to four fields: an
 * ImageView, a TextView, a NestedScrollView and a plain shadow View. inflate builds the tree and
 * calls bind, which finds the four children by id in that order. It returns a binding only when
 * all of them exist, and otherwise throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class NoActiveSessionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * image is bound from the id R.id.imageView3.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View shadow;

  private NoActiveSessionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView instructionText, @NonNull NestedScrollView scrollView,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.image = image;
    this.instructionText = instructionText;
    this.scrollView = scrollView;
    this.shadow = shadow;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoActiveSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_no_active_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoActiveSessionsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.imageView3;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.instructionTextView;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // This id comes from the map library's R class rather than the app's own R. The lookup
      // therefore uses whatever value com.mapbox.maps.R.id.scrollView holds, and the layout's
      // scroll view must carry that id.
      id = com.mapbox.maps.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // All four lookups have passed by this point; the cast requires the layout root to be a
      // ConstraintLayout.
      return new NoActiveSessionsBinding((ConstraintLayout) rootView, image, instructionText,
          scrollView, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
