/*
 * Wraps a bare ConstraintLayout root with no children to look up, and exposes that same view both
 * as getRoot() and as container.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootConstraintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  private RootConstraintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootConstraintBinding bind(@NonNull View rootView) {
    // This check is explicit because bind has no lookup that would fail first. A root that is not
    // a ConstraintLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout container = (ConstraintLayout) rootView;

    return new RootConstraintBinding(container, container);
  }
}
