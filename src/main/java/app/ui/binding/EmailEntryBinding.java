/*
 * Binds the email entry view: a FrameLayout root holding a title row, the email field with its
 * clear button and underline, a progress bar, and cancel and confirm buttons. inflate builds
 * view_email_entry and passes the result to bind. bind looks up all ten children in turn and
 * builds the binding only when every one is present. A missing child stops the lookups at that
 * point and throws with the child's resource name, so the order of the lookups decides which ID a
 * broken layout reports.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class EmailEntryBinding implements ViewBinding {
  public final Button buttonCancel;

  public final Button buttonConfirm;

  public final LinearLayout buttonsContainer;

  public final ImageView clearButton;

  public final LinearLayout emailContainer;

  public final TextInputEditText emailEditText;

  public final TextInputLayout emailTextInputLayout;

  public final ProgressBar progressBar;

  public final LinearLayout titleContainer;

  public final View underline;

  private final FrameLayout rootView;

  private EmailEntryBinding(FrameLayout rootView, Button buttonCancel, Button buttonConfirm,
      LinearLayout buttonsContainer, ImageView clearButton, LinearLayout emailContainer,
      TextInputEditText emailEditText, TextInputLayout emailTextInputLayout,
      ProgressBar progressBar, LinearLayout titleContainer, View underline) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.buttonsContainer = buttonsContainer;
    this.clearButton = clearButton;
    this.emailContainer = emailContainer;
    this.emailEditText = emailEditText;
    this.emailTextInputLayout = emailTextInputLayout;
    this.progressBar = progressBar;
    this.titleContainer = titleContainer;
    this.underline = underline;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form passes a null parent, so the root gets no layout params from a parent
   * and is never attached.
   */
  public static EmailEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmailEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens through the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_email_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmailEntryBinding bind(View rootView) {
    // The first required view that is missing breaks out with its ID.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailTextInputLayout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The title container is looked up by an ID from com.mapbox.maps.R. Whatever view carries
      // that ID must be a LinearLayout, or the generic lookup's implicit cast throws
      // ClassCastException.
      id = com.mapbox.maps.R.id.title;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // Every child is found before the root is cast to FrameLayout, so a root of the wrong type
      // is reported only after all ten lookups succeed.
      return new EmailEntryBinding((FrameLayout) rootView, buttonCancel, buttonConfirm,
          buttonsContainer, clearButton, emailContainer, emailEditText, emailTextInputLayout,
          progressBar, titleContainer, underline);
    }
    // Reached only when a findChildViewById call returned null. id still holds that lookup's ID,
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
