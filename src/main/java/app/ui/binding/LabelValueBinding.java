/*
 * Binds a two-text row, label and value, under a ConstraintLayout root. TimeSectionBinding binds
 * five such rows, one per container view. Every row reuses the ids label and value, so each bind
 * searches only inside the container it is given, which keeps the rows apart.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class LabelValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private LabelValueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A missing label is reported before value is checked. A root that is not a ConstraintLayout
   * fails with ClassCastException only after both lookups succeed.
   */
  @NonNull
  public static LabelValueBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new LabelValueBinding((ConstraintLayout) rootView, label, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
