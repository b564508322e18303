/*
 * Binds a layout whose root is a Conductor ChangeHandlerFrameLayout and that has no child lookups.
 * Both the root and changeHandlerLayout refer to the single root view. The one-argument inflate
 * forwards to the three-argument form with no parent, which inflates and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;

public final class OnboardingBinding implements ViewBinding {
  @NonNull
  private final ChangeHandlerFrameLayout rootView;

  @NonNull
  public final ChangeHandlerFrameLayout changeHandlerLayout;

  /**
   * Both arguments receive the same object from bind.
   */
  private OnboardingBinding(@NonNull ChangeHandlerFrameLayout rootView,
      @NonNull ChangeHandlerFrameLayout changeHandlerLayout) {
    this.rootView = rootView;
    this.changeHandlerLayout = changeHandlerLayout;
  }

  @Override
  @NonNull
  public ChangeHandlerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ChangeHandlerFrameLayout changeHandlerLayout = (ChangeHandlerFrameLayout) rootView;

    return new OnboardingBinding(changeHandlerLayout, changeHandlerLayout);
  }
}
