/*
 * Same pattern for activity_main: the root ChangeHandlerFrameLayout is the only bound view, so
 * bind only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;


public final class ActivityMainBinding implements ViewBinding {
  public final ChangeHandlerFrameLayout root;

  private final ChangeHandlerFrameLayout rootView;

  private ActivityMainBinding(ChangeHandlerFrameLayout root, ChangeHandlerFrameLayout rootView) {
    this.rootView = root;
    this.root = rootView;
  }

  @Override
  public ChangeHandlerFrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // A null view throws with the message "rootView". A non-null view of any other class fails the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMainBinding((ChangeHandlerFrameLayout) rootView,
        (ChangeHandlerFrameLayout) rootView);
  }
}
