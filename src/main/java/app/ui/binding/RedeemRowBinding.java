/*
 * Binds a row laid out in a ConstraintLayout with a label and a redeem button; bind takes the
 * inflated row, finds both children by id, and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RedeemRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView label;

  public final AlphaButton redeemButton;

  private RedeemRowBinding(ConstraintLayout rootView, TextView label, AlphaButton redeemButton) {
    this.rootView = rootView;
    this.label = label;
    this.redeemButton = redeemButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate method, so callers inflate the row themselves. If both views are absent,
   * only label is reported, because its check runs first and ends the block.
   */
  public static RedeemRowBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.redeemButton;
      AlphaButton redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast, after both lookups pass.
      return new RedeemRowBinding((ConstraintLayout) rootView, label, redeemButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
