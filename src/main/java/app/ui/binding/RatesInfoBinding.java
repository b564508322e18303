/*
 * Binds a view rooted in a ConstraintLayout to fields for three TextViews, two LinearLayouts and
 * an ImageView, with the root also exposed as container. bind takes the root as container first,
 * then looks up six children by id in a fixed order and passes them to the private constructor.
 * The first absent id ends binding with an exception naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class RatesInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, taken by a cast rather than found by id.
   */
  public final ConstraintLayout container;

  public final TextView disclaimer;

  public final TextView ratesInfo;

  public final LinearLayout ratesInfoView;

  public final LinearLayout showHideRatesView;

  public final ImageView viewRatesArrow;

  public final TextView viewRatesText;

  private RatesInfoBinding(ConstraintLayout rootView, ConstraintLayout container,
      TextView disclaimer, TextView ratesInfo,
      LinearLayout ratesInfoView, LinearLayout showHideRatesView,
      ImageView viewRatesArrow, TextView viewRatesText) {
    this.rootView = rootView;
    this.container = container;
    this.disclaimer = disclaimer;
    this.ratesInfo = ratesInfo;
    this.ratesInfoView = ratesInfoView;
    this.showHideRatesView = showHideRatesView;
    this.viewRatesArrow = viewRatesArrow;
    this.viewRatesText = viewRatesText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RatesInfoBinding bind(View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // before any id is checked. The cast in the return statement then cannot fail.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // id is set before every lookup, so breaking out leaves it holding the id that was not found.
    // With disclaimer and viewRatesText both absent, disclaimer is reported.
    missingId: {
      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.ratesInfo;
      TextView ratesInfo = ViewBindings.findChildViewById(rootView, id);
      if (ratesInfo == null) {
        break missingId;
      }

      id = R.id.ratesInfoView;
      LinearLayout ratesInfoView = ViewBindings.findChildViewById(rootView, id);
      if (ratesInfoView == null) {
        break missingId;
      }

      id = R.id.showHideRatesView;
      LinearLayout showHideRatesView = ViewBindings.findChildViewById(rootView, id);
      if (showHideRatesView == null) {
        break missingId;
      }

      id = R.id.viewRatesArrow;
      ImageView viewRatesArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewRatesArrow == null) {
        break missingId;
      }

      id = R.id.viewRatesText;
      TextView viewRatesText = ViewBindings.findChildViewById(rootView, id);
      if (viewRatesText == null) {
        break missingId;
      }

      return new RatesInfoBinding((ConstraintLayout) rootView, container, disclaimer, ratesInfo,
          ratesInfoView, showHideRatesView, viewRatesArrow, viewRatesText);
    }
    // getResourceName gives the full package:type/entry name of id for the message; the exception
    // thrown is a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
