/*
 * Binds a layout whose root is itself a MaterialToolbar: it looks up only a back button inside it
 * and exposes the root twice, as rootView and as toolbar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class ToolbarBackBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarBackBinding(@NonNull MaterialToolbar rootView, @NonNull ImageButton backButton,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBackBinding bind(@NonNull View rootView) {
    // With a single lookup, the missing-view check is written inline instead of using a labeled
    // block.
    ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
    if (backButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.backButton);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No lookup: toolbar is the root view cast, so toolbar and getRoot return the same object, and
    // a root of another type throws ClassCastException here, after the back button check.
    MaterialToolbar toolbar = (MaterialToolbar) rootView;

    return new ToolbarBackBinding((MaterialToolbar) rootView, backButton, toolbar);
  }
}
