/*
 * Collects the views of a PIN entry screen inflated elsewhere, under a ConstraintLayout root: the
 * code field, a hidden edit text, error, instruction and title text, reset and verify buttons, and
 * a toolbar. bind is the only factory. It resolves the eight children in declaration order and
 * throws with the first missing ID, so a layout that drops or renames any of them fails at bind
 * time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import io.parking.core.ui.widgets.LoadingButton;
import io.parking.core.ui.widgets.codeentry.CodeField;

public final class PinEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CodeField codeField;

  @NonNull
  public final EditText editPinHidden;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView instructionTextView;

  @NonNull
  public final AlphaButton resetButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LoadingButton verifyButton;

  private PinEntryBinding(@NonNull ConstraintLayout rootView, @NonNull CodeField codeField,
      @NonNull EditText editPinHidden, @NonNull TextView errorView,
      @NonNull TextView instructionTextView, @NonNull AlphaButton resetButton,
      @NonNull TextView titleTextView, @NonNull MaterialToolbar toolbar,
      @NonNull LoadingButton verifyButton) {
    this.rootView = rootView;
    this.codeField = codeField;
    this.editPinHidden = editPinHidden;
    this.errorView = errorView;
    this.instructionTextView = instructionTextView;
    this.resetButton = resetButton;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEntryBinding bind(@NonNull View view) {
    // Declared outside the labeled block so it stays in scope after a break, where it names the
    // child that was not found.
    int id;
    // Each failed lookup breaks out of this block, and a normal exit happens only through the
    // return at its end, so the throw below runs only on failure.
    missingId: {
      id = R.id.codeField;
      CodeField codeField = ViewBindings.findChildViewById(view, id);
      if (codeField == null) {
        break missingId;
      }

      id = R.id.editPinHidden;
      EditText editPinHidden = ViewBindings.findChildViewById(view, id);
      if (editPinHidden == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(view, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.instructionTextView;
      TextView instructionTextView = ViewBindings.findChildViewById(view, id);
      if (instructionTextView == null) {
        break missingId;
      }

      id = R.id.resetButton;
      AlphaButton resetButton = ViewBindings.findChildViewById(view, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(view, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      LoadingButton verifyButton = ViewBindings.findChildViewById(view, id);
      if (verifyButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws ClassCastException otherwise, after
      // all eight children were already found.
      return new PinEntryBinding((ConstraintLayout) view, codeField, editPinHidden, errorView,
          instructionTextView, resetButton, titleTextView, toolbar, verifyButton);
    }
    // For example, a layout without verifyButton passes the seven earlier checks, breaks at the
    // last one, and reports that ID by name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
