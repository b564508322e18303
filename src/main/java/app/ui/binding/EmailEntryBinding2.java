/*
 * Binds an email entry layout rooted at a CoordinatorLayout. It holds a text input with a clear
 * button, an accept button, a phone button inside its own layout, two text views, a toolbar and an
 * underline view. bind looks up ten required children in a fixed order and only then casts the
 * root, so a missing child is reported before a wrong root type would be. The result holds all ten
 * as final public fields, plus the root behind getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import io.parking.core.ui.widgets.LoadingButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class EmailEntryBinding2 implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    /**
     * LoadingButton from the shared widgets package; bind requires the view with this ID to be of
     * that type.
     */
    @NonNull
    public final LoadingButton acceptButton;

    @NonNull
    public final ImageView clearButton;

    /**
     * Found by its own ID rather than through emailInputLayout, so the two fields are independent
     * lookups into the same tree.
     */
    @NonNull
    public final TextInputEditText emailEditText;

    @NonNull
    public final TextInputLayout emailInputLayout;

    @NonNull
    public final AlphaButton phoneButton;

    @NonNull
    public final LinearLayout phoneButtonLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final View underline;

    /**
     * Private; every argument has already been checked as non-null by bind, which is why all
     * fields can be marked NonNull.
     */
    private EmailEntryBinding2(@NonNull CoordinatorLayout rootView,
            @NonNull LoadingButton acceptButton, @NonNull ImageView clearButton,
            @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailInputLayout,
            @NonNull AlphaButton phoneButton, @NonNull LinearLayout phoneButtonLayout,
            @NonNull TextView textView, @NonNull TextView titleTextView,
            @NonNull MaterialToolbar toolbar, @NonNull View underline) {
        this.root = rootView;
        this.acceptButton = acceptButton;
        this.clearButton = clearButton;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.phoneButton = phoneButton;
        this.phoneButtonLayout = phoneButtonLayout;
        this.textView = textView;
        this.titleTextView = titleTextView;
        this.toolbar = toolbar;
        this.underline = underline;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * This class offers no inflate helper, so callers inflate the layout themselves and pass its
     * root view here.
     */
    @NonNull
    public static EmailEntryBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in declaration order. If toolbar and underline are both absent, the
            // exception names toolbar, because its check fails first.
            id = R.id.acceptButton;
            LoadingButton acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.clearButton;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.emailEditText;
            TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailEditText == null) {
                break missingId;
            }

            // The input layout is checked after its edit text. Order here follows the field list,
            // not the nesting of the views.
            id = R.id.emailInputLayout;
            TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailInputLayout == null) {
                break missingId;
            }

            id = R.id.phoneButton;
            AlphaButton phoneButton = ViewBindings.findChildViewById(rootView, id);
            if (phoneButton == null) {
                break missingId;
            }

            // phoneButtonLayout and phoneButton are separate lookups; bind does not check that one
            // contains the other.
            id = R.id.phoneButtonLayout;
            LinearLayout phoneButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneButtonLayout == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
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

            // underline is typed as a plain View, so any view class carrying this ID satisfies the
            // lookup.
            id = R.id.underline;
            View underline = ViewBindings.findChildViewById(rootView, id);
            if (underline == null) {
                break missingId;
            }

            // Cast happens only once all ten children exist. A root that is not a
            // CoordinatorLayout then fails with ClassCastException instead of the missing-view
            // exception.
            return new EmailEntryBinding2((CoordinatorLayout) rootView, acceptButton, clearButton,
                emailEditText, emailInputLayout, phoneButton, phoneButtonLayout, textView,
                titleTextView, toolbar, underline);
        }
        // getResourceName throws Resources.NotFoundException if the ID has no name, in which case
        // that exception propagates instead of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
