/*
 * Binds a code entry layout rooted at a RelativeLayout. It holds an input layout with edit text, a
 * clear button and an underline, a title row with image and text, a progress bar, an email
 * container, and cancel and confirm buttons inside a buttons container. inflate and
 * inflateWithParent create view_validation_code_entry and pass its root to bind. bind looks up
 * twelve children in a fixed order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ValidationCodeEntryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final Button buttonCancel;

    @NonNull
    public final Button buttonConfirm;

    @NonNull
    public final LinearLayout buttonsContainer;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final LinearLayout emailContainer;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Typed as LinearLayout, so the view with the title ID must be a layout rather than a text
     * view.
     */
    @NonNull
    public final LinearLayout title;

    @NonNull
    public final ImageView titleImage;

    @NonNull
    public final View underline;

    /**
     * Found by its own ID, separately from validationTextInputLayout; bind does not check how the
     * two are nested.
     */
    @NonNull
    public final TextInputEditText validationCodeEditText;

    @NonNull
    public final TextView validationCodeTitle;

    @NonNull
    public final TextInputLayout validationTextInputLayout;

    /**
     * Private; bind calls it only after all twelve children have passed their null checks.
     */
    private ValidationCodeEntryBinding(@NonNull RelativeLayout rootView,
            @NonNull Button buttonCancel, @NonNull Button buttonConfirm,
            @NonNull LinearLayout buttonsContainer, @NonNull ImageView clearButton,
            @NonNull LinearLayout emailContainer, @NonNull ProgressBar progressBar,
            @NonNull LinearLayout title, @NonNull ImageView titleImage, @NonNull View underline,
            @NonNull TextInputEditText validationCodeEditText,
            @NonNull TextView validationCodeTitle,
            @NonNull TextInputLayout validationTextInputLayout) {
        this.root = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.buttonsContainer = buttonsContainer;
        this.clearButton = clearButton;
        this.emailContainer = emailContainer;
        this.progressBar = progressBar;
        this.title = title;
        this.titleImage = titleImage;
        this.underline = underline;
        this.validationCodeEditText = validationCodeEditText;
        this.validationCodeTitle = validationCodeTitle;
        this.validationTextInputLayout = validationTextInputLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and false, so the view is created detached and without a parent's
     * LayoutParams; a caller that adds it later supplies its own.
     */
    @NonNull
    public static ValidationCodeEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * The general form: inflate is this method with no parent and no attaching.
     */
    @NonNull
    public static ValidationCodeEntryBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so LayoutInflater returns the layout's own root, which bind must
        // cast to RelativeLayout. With true, it would return parent instead.
        View root = inflater.inflate(R.layout.view_validation_code_entry, parent, false);
        // Calling inflateWithParent with attachToParent true and a null parent makes addView throw
        // NullPointerException. inflate never takes this branch because it passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child is reported from bind here, after the view may already have been added
        // to parent.
        return bind(root);
    }

    @NonNull
    public static ValidationCodeEntryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // First lookup. If every child were missing, the message would name buttonCancel.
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

            // emailContainer is required even though the other children concern the validation
            // code; bind fails without it.
            id = R.id.emailContainer;
            LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
            if (emailContainer == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The title ID is read from another package's R class rather than this app's R. The
            // lookup matches whichever view carries that integer ID.
            id = com.mapbox.maps.R.id.title;
            LinearLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleImage;
            ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
            if (titleImage == null) {
                break missingId;
            }

            id = R.id.underline;
            View underline = ViewBindings.findChildViewById(rootView, id);
            if (underline == null) {
                break missingId;
            }

            // The edit text is checked before its input layout, because order follows the field
            // list and not the view nesting.
            id = R.id.validationCodeEditText;
            TextInputEditText validationCodeEditText = ViewBindings.findChildViewById(rootView, id);
            if (validationCodeEditText == null) {
                break missingId;
            }

            id = R.id.validationCodeTitle;
            TextView validationCodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (validationCodeTitle == null) {
                break missingId;
            }

            // Last lookup; when it passes, all twelve children are present and only the root cast
            // remains.
            id = R.id.validationTextInputLayout;
            TextInputLayout validationTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (validationTextInputLayout == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, after every
            // lookup has succeeded.
            return new ValidationCodeEntryBinding((RelativeLayout) rootView, buttonCancel,
                buttonConfirm, buttonsContainer, clearButton, emailContainer, progressBar, title,
                titleImage, underline, validationCodeEditText, validationCodeTitle,
                validationTextInputLayout);
        }
        // id holds the ID that broke out of the block, for example R.id.progressBar if only that
        // view were absent. getResourceName turns it into the full name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
