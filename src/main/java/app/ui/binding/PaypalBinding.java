/*
 * Binds an existing layout with a RelativeLayout root to five children: a header, a WebView, a
 * title, a toolbar and a loader container. bind looks them up by id in order and builds the
 * instance only if all are present; otherwise it throws a NullPointerException carrying the first
 * missing id's resource name. The constructor just stores references, and getRoot returns the
 * original root.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class PaypalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout paypalHeader;

  /**
   * Only a reference is held; this binding applies no WebView settings and loads no content.
   */
  @NonNull
  public final WebView paypalWebview;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout webViewLoader;

  private PaypalBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout paypalHeader,
      @NonNull WebView paypalWebview, @NonNull TextView title, @NonNull MaterialToolbar toolbar,
      @NonNull LinearLayout webViewLoader) {
    this.rootView = rootView;
    this.paypalHeader = paypalHeader;
    this.paypalWebview = paypalWebview;
    this.title = title;
    this.toolbar = toolbar;
    this.webViewLoader = webViewLoader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaypalBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.paypalHeader;
      LinearLayout paypalHeader = ViewBindings.findChildViewById(rootView, id);
      if (paypalHeader == null) {
        break missingId;
      }

      id = R.id.paypalWebview;
      WebView paypalWebview = ViewBindings.findChildViewById(rootView, id);
      if (paypalWebview == null) {
        break missingId;
      }

      // The title id comes from com.mapbox.maps.R, not the app's R, so the layout's title view
      // must carry that id value.
      id = com.mapbox.maps.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webViewLoader;
      LinearLayout webViewLoader = ViewBindings.findChildViewById(rootView, id);
      if (webViewLoader == null) {
        break missingId;
      }

      // The cast runs after all lookups, so a wrong root type throws ClassCastException rather
      // than the missing-view error.
      return new PaypalBinding((RelativeLayout) rootView, paypalHeader, paypalWebview, title,
          toolbar, webViewLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
