/*
 * Binds the views of an empty-state block (icon and message) and a failure-state block (message
 * and retry button) under a ConstraintLayout root. bind has no inflate partner, so callers pass a
 * root they already hold. It checks six children in order and throws with the first missing ID.
 * The root is kept twice, as the private rootView returned by getRoot and as the public
 * rootContainer, and both refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class EmptyAndFailureStateBinding implements ViewBinding {
  public final TextView emptyMessageText;

  public final LinearLayout emptyState;

  public final ImageView emptyStateIcon;

  public final TextView failureMessageText;

  public final LinearLayout failureState;

  public final Button retryButton;

  private final ConstraintLayout rootView;

  /**
   * The cast root, the same object as rootView.
   */
  public final ConstraintLayout rootContainer;

  private EmptyAndFailureStateBinding(ConstraintLayout rootView, TextView emptyMessageText,
      LinearLayout emptyState, ImageView emptyStateIcon, ConstraintLayout rootContainer,
      TextView failureMessageText, LinearLayout failureState, Button retryButton) {
    this.rootView = rootView;
    this.emptyMessageText = emptyMessageText;
    this.emptyState = emptyState;
    this.emptyStateIcon = emptyStateIcon;
    this.rootContainer = rootContainer;
    this.failureMessageText = failureMessageText;
    this.failureState = failureState;
    this.retryButton = retryButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EmptyAndFailureStateBinding bind(View rootView) {
    // The first required view that is missing breaks out with its ID.
    int id;
    missingId: {
      id = R.id.emptyMessageText;
      TextView emptyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageText == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.emptyStateIcon;
      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      // The root is cast here, between the lookups. A root that is not a ConstraintLayout throws
      // ClassCastException before the failure-state children are checked, but a missing child
      // among the first three is still reported first.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.failureMessageText;
      TextView failureMessageText = ViewBindings.findChildViewById(rootView, id);
      if (failureMessageText == null) {
        break missingId;
      }

      id = R.id.failureState;
      LinearLayout failureState = ViewBindings.findChildViewById(rootView, id);
      if (failureState == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // rootView and rootContainer are passed separately but are the same object.
      return new EmptyAndFailureStateBinding((ConstraintLayout) rootView, emptyMessageText,
          emptyState, emptyStateIcon, rootContainer, failureMessageText, failureState,
          retryButton);
    }
    // Only a null lookup reaches this line, with id set to the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
