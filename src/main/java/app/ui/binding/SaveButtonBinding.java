/*
 * Binds a view rooted in a MaterialCardView to an inner ConstraintLayout, an ImageView, a
 * ProgressBar and a TextView. bind looks up the four children by id in a fixed order and builds
 * the binding, or throws naming the first missing id. Callers pass a view they have already
 * inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class SaveButtonBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final ConstraintLayout clSave;

  public final ImageView saveIcon;

  public final ProgressBar saveLoading;

  public final TextView saveText;

  private SaveButtonBinding(MaterialCardView rootView,
      ConstraintLayout clSave, ImageView saveIcon,
      ProgressBar saveLoading, TextView saveText) {
    this.rootView = rootView;
    this.clSave = clSave;
    this.saveIcon = saveIcon;
    this.saveLoading = saveLoading;
    this.saveText = saveText;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static SaveButtonBinding bind(View rootView) {
    int id;
    // Each step writes its id before the lookup, so a break leaves the failing id for the message
    // after this block; with ivSave and tvTitle both absent, ivSave is named.
    missingId: {
      // Id names differ from field names: ivSave is saveIcon and tvTitle is saveText. Search the
      // layout by the id.
      id = R.id.clSave;
      ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
      if (clSave == null) {
        break missingId;
      }

      id = R.id.ivSave;
      ImageView saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = R.id.saveLoading;
      ProgressBar saveLoading = ViewBindings.findChildViewById(rootView, id);
      if (saveLoading == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      // The cast to MaterialCardView runs only after all four lookups succeed, so a wrongly typed
      // root passes the id checks and then fails here.
      return new SaveButtonBinding((MaterialCardView) rootView, clSave, saveIcon,
          saveLoading, saveText);
    }
    // Turns the int id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
