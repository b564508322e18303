/*
 * Binds a view rooted in a RelativeLayout, inflated from activity_splash, to the one FrameLayout
 * inside it. The one-argument inflate delegates to the three-argument form, which inflates the
 * layout, optionally adds it to parent, and calls bind. bind throws naming the id if the
 * FrameLayout is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class SplashBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout routerContent;

  private SplashBinding(RelativeLayout rootView, FrameLayout routerContent) {
    this.rootView = rootView;
    this.routerContent = routerContent;
  }

  public static SplashBinding bind(View rootView) {
    int id;
    missingId: {
      // The resource id router_content fills the field routerContent, so search the layout by the
      // id.
      id = R.id.router_content;
      FrameLayout routerContent = ViewBindings.findChildViewById(rootView, id);
      if (routerContent == null) {
        break missingId;
      }

      return new SplashBinding((RelativeLayout) rootView, routerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SplashBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params come from a parent and addView is never
    // reached.
    return inflate(inflater, null, false);
  }

  public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here; attaching happens only through addView below, which needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public RelativeLayout getRoot() {
    return rootView;
  }
}
