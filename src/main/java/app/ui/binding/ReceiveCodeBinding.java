/*
 * Binds a screen rooted in a RelativeLayout with three texts, a LoadingButton and a
 * MaterialToolbar. bind looks up the five children by id in a fixed order and builds the instance
 * only when each lookup returns a view. Otherwise it turns the id of the first absent child into a
 * resource name for a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.LoadingButton;

public final class ReceiveCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field names are camel case, while the ids looked up for this field and the next use
   * underscores, as in R.id.receive_code_additional_title.
   */
  @NonNull
  public final TextView receiveCodeAdditionalTitle;

  @NonNull
  public final TextView receiveCodeInstructions;

  @NonNull
  public final LoadingButton textMeButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ReceiveCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView receiveCodeAdditionalTitle, @NonNull TextView receiveCodeInstructions,
      @NonNull LoadingButton textMeButton, @NonNull TextView titleTextView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.receiveCodeAdditionalTitle = receiveCodeAdditionalTitle;
    this.receiveCodeInstructions = receiveCodeInstructions;
    this.textMeButton = textMeButton;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiveCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup; if this view is missing, none of the later ids are checked and this one
      // is named in the error.
      id = R.id.receive_code_additional_title;
      TextView receiveCodeAdditionalTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiveCodeAdditionalTitle == null) {
        break missingId;
      }

      id = R.id.receive_code_instructions;
      TextView receiveCodeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (receiveCodeInstructions == null) {
        break missingId;
      }

      id = R.id.textMeButton;
      // The found view is assigned as a LoadingButton, so a view of another class under this id
      // fails with ClassCastException rather than returning null.
      LoadingButton textMeButton = ViewBindings.findChildViewById(rootView, id);
      if (textMeButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all five lookups
      // have passed.
      return new ReceiveCodeBinding((RelativeLayout) rootView, receiveCodeAdditionalTitle,
          receiveCodeInstructions, textMeButton, titleTextView, toolbar);
    }
    // For example, a missing toolbar leaves id at R.id.toolbar, so the message ends with a name of
    // the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
