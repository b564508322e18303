/*
 * Binds an inflated layout with a LinearLayout root to its MaterialToolbar and WebView. bind looks
 * up the toolbar first and then the web view, throwing a NullPointerException that names the first
 * absent id. When both exist, it casts the root and returns the binding.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;


public final class WebViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialToolbar toolbar;

  public final WebView webView;

  private WebViewBinding(LinearLayout rootView, MaterialToolbar toolbar,
      WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static WebViewBinding bind(View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        id = R.id.webView;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; the WebView is only
      // referenced here, not configured.
      return new WebViewBinding((LinearLayout) rootView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
