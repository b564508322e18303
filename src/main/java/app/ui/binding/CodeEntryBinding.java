/*
 * Binds the code-entry screen's already inflated view tree by looking up eight required children
 * by ID and keeping them with the ConstraintLayout root. There is no inflate method, so the caller
 * inflates the layout and passes its root to bind. The lookups run in a fixed order, and the first
 * one that returns null ends binding with a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import io.parking.core.ui.widgets.LoadingButton;
import io.parking.core.ui.widgets.codeentry.CodeField;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CodeEntryBinding implements ViewBinding {
  public final CodeField codeField;

  /**
   * Filled from the lookup of R.id.editPinHidden, which bind holds in the local pinInput.
   */
  public final EditText editPinHidden;

  public final TextView errorView;

  public final TextView instructionTextView;

  public final AlphaButton mfaButton;

  public final TextView titleTextView;

  public final MaterialToolbar toolbar;

  public final LoadingButton verifyButton;

  private final ConstraintLayout rootView;

  private CodeEntryBinding(ConstraintLayout rootView, CodeField codeField, EditText pinInput,
      TextView errorView, TextView instructionTextView, AlphaButton mfaButton,
      TextView titleTextView, MaterialToolbar toolbar, LoadingButton verifyButton) {
    this.rootView = rootView;
    this.codeField = codeField;
    this.editPinHidden = pinInput;
    this.errorView = errorView;
    this.instructionTextView = instructionTextView;
    this.mfaButton = mfaButton;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.verifyButton = verifyButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id before searching, so when a break leaves the labelled block, id still
   * holds the ID that failed. The block can only end normally by returning, so the code after it
   * runs only for a missing view.
   */
  public static CodeEntryBinding bind(View rootView) {
    // The first required view that is missing breaks out with its ID.
    int id;
    missingId: {
      id = R.id.codeField;
      CodeField codeField = ViewBindings.findChildViewById(rootView, id);
      if (codeField == null) {
        break missingId;
      }

      id = R.id.editPinHidden;
      EditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.instructionTextView;
      TextView instructionTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextView == null) {
        break missingId;
      }

      id = R.id.mfaButton;
      AlphaButton mfaButton = ViewBindings.findChildViewById(rootView, id);
      if (mfaButton == null) {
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

      id = R.id.verifyButton;
      LoadingButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found. A root of another type therefore
      // throws ClassCastException rather than the missing-view error.
      return new CodeEntryBinding((ConstraintLayout) rootView, codeField, pinInput, errorView,
          instructionTextView, mfaButton, titleTextView, toolbar, verifyButton);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // An ID unknown to these resources would make this call throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
