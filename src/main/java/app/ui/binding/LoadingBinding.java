/*
 * Wraps the view_loading layout, whose ConstraintLayout root has no children referenced by id.
 * inflate inflates it detached, attaches it to the parent when requested, and then lets bind wrap
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;


public final class LoadingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private LoadingBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to look up, the only checks are a non-null root and, through the cast, that
   * it is a ConstraintLayout.
   */
  public static LoadingBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoadingBinding((ConstraintLayout) rootView);
  }
}
