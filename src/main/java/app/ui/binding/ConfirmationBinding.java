/*
 * Binds an inflated layout whose root is a CoordinatorLayout and exposes a toolbar, a progress bar
 * and two relative layouts as typed final fields. bind finds the children by id in a fixed order
 * and stops at the first one absent, naming its resource in a NullPointerException. It builds the
 * instance only when all four are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;

public final class ConfirmationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout confirmationContainer;

  @NonNull
  public final ProgressBar loadingCircle;

  /**
   * sceneRoot is looked up as a child, so despite its name it is not the binding's root; getRoot
   * returns the CoordinatorLayout.
   */
  @NonNull
  public final RelativeLayout sceneRoot;

  @NonNull
  public final MaterialToolbar toolbar;

  private ConfirmationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout confirmationContainer, @NonNull ProgressBar loadingCircle,
      @NonNull RelativeLayout sceneRoot, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.confirmationContainer = confirmationContainer;
    this.loadingCircle = loadingCircle;
    this.sceneRoot = sceneRoot;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the code after the labeled block can name the one that
    // failed.
    int id;
    missingId: {
      id = R.id.confirmationContainer;
      RelativeLayout confirmationContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmationContainer == null) {
        break missingId;
      }

      id = R.id.loadingCircle;
      ProgressBar loadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (loadingCircle == null) {
        break missingId;
      }

      id = R.id.sceneRoot;
      RelativeLayout sceneRoot = ViewBindings.findChildViewById(rootView, id);
      if (sceneRoot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root comes last, so a wrong root type shows up as ClassCastException only
      // after all children were found.
      return new ConfirmationBinding((CoordinatorLayout) rootView, confirmationContainer,
          loadingCircle, sceneRoot, toolbar);
    }
    // Only a break reaches here; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
