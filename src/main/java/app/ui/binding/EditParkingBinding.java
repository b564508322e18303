/*
 * Binds an already inflated layout with a ConstraintLayout root to typed references for its
 * editParkingButton and label children. bind looks up each child by id in field order. At the
 * first child that is absent, it throws with that id's resource name. Callers inflate the layout
 * themselves and pass in its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import androidx.viewbinding.ViewBinding;


public final class EditParkingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AlphaButton editParkingButton;

  public final TextView label;

  private EditParkingBinding(ConstraintLayout rootView,
      AlphaButton editParkingButton, TextView label) {
    this.rootView = rootView;
    this.editParkingButton = editParkingButton;
    this.label = label;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EditParkingBinding bind(View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    // The labelled block sends every failed lookup to the single error path below with id already
    // set. That path is reached only by break, because a successful bind returns from inside the
    // block.
    missingId: {
      AlphaButton editParkingButton = ViewBindings.findChildViewById(rootView, R.id.editParkingButton);
      if (editParkingButton == null) {
        id = R.id.editParkingButton;
        break missingId;
      }

      TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new EditParkingBinding((ConstraintLayout) rootView, editParkingButton, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
