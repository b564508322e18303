/*
 * Wraps the activity_controller layout, whose root is a Conductor ChangeHandlerFrameLayout with no
 * other bound children, so binding is only a null check and a cast. Callers either inflate through
 * one of the two inflate methods or pass an existing view to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;


public final class ActivityControllerBinding implements ViewBinding {
  /**
   * Holds the same view object as rootView, because both constructor arguments come from the one
   * cast in bind.
   */
  public final ChangeHandlerFrameLayout root;

  private final ChangeHandlerFrameLayout rootView;

  private ActivityControllerBinding(ChangeHandlerFrameLayout root,
      ChangeHandlerFrameLayout rootView) {
    this.rootView = root;
    this.root = rootView;
  }

  public ChangeHandlerFrameLayout getRoot() {
    return rootView;
  }

  public static ActivityControllerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityControllerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the inflater still takes layout params from parent.
    // Attaching is done by the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityControllerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityControllerBinding((ChangeHandlerFrameLayout) rootView,
        (ChangeHandlerFrameLayout) rootView);
  }
}
