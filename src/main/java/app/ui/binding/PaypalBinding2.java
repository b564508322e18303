/*
 * Binds an inflated layout with a RelativeLayout root to five typed children: a delete
 * LoadingButton, a text field, a header LinearLayout, a title and a MaterialToolbar. bind looks up
 * the children in field order and stops at the first absent one, throwing a NullPointerException
 * that names its resource. The binding is built only when all five are found. Callers inflate the
 * layout themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.LoadingButton;
import androidx.viewbinding.ViewBinding;


public final class PaypalBinding2 implements ViewBinding {
  private final RelativeLayout rootView;

  public final LoadingButton deleteButton;

  public final TextView paypalEditText;

  public final LinearLayout paypalHeader;

  public final TextView title;

  public final MaterialToolbar toolbar;

  private PaypalBinding2(RelativeLayout rootView, LoadingButton deleteButton,
      TextView paypalEditText, LinearLayout paypalHeader,
      TextView title, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.paypalEditText = paypalEditText;
    this.paypalHeader = paypalHeader;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PaypalBinding2 bind(View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    // Example: if deleteButton is found but paypalEditText is absent, id becomes
    // R.id.paypalEditText, the block is left, and the last three lookups never run.
    missingId: {
      LoadingButton deleteButton = ViewBindings.findChildViewById(rootView, R.id.deleteButton);
      if (deleteButton == null) {
        id = R.id.deleteButton;
        break missingId;
      }

      TextView paypalEditText = ViewBindings.findChildViewById(rootView, R.id.paypalEditText);
      if (paypalEditText == null) {
        id = R.id.paypalEditText;
        break missingId;
      }

      LinearLayout paypalHeader = ViewBindings.findChildViewById(rootView, R.id.paypalHeader);
      if (paypalHeader == null) {
        id = R.id.paypalHeader;
        break missingId;
      }

      // Unlike the other lookups, the title id comes from com.mapbox.maps.R, so the layout's title
      // view must carry that id for bind to succeed.
      TextView title = ViewBindings.findChildViewById(rootView, com.mapbox.maps.R.id.title);
      if (title == null) {
        id = com.mapbox.maps.R.id.title;
        break missingId;
      }

      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new PaypalBinding2((RelativeLayout) rootView, deleteButton, paypalEditText,
          paypalHeader, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
