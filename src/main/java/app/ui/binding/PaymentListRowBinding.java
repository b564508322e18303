/*
 * Binds a list row rooted at a RelativeLayout holding a card image, card name, check mark image,
 * expired label and update button. inflate builds view_payment_list_row and passes its root to
 * bind. bind resolves the five children in order, casts the root and returns the binding, or
 * throws naming the first missing ID. Every call to inflate creates a new view tree and a new
 * binding over it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class PaymentListRowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView cardImage;

    @NonNull
    public final TextView cardName;

    @NonNull
    public final ImageView checkMarkImage;

    @NonNull
    public final TextView expired;

    /**
     * AlphaButton from the shared widgets package; the view with this ID must be of that type or
     * the assignment fails.
     */
    @NonNull
    public final AlphaButton updateButton;

    /**
     * Private; bind supplies every argument only after its null check passes.
     */
    private PaymentListRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cardImage,
            @NonNull TextView cardName, @NonNull ImageView checkMarkImage,
            @NonNull TextView expired, @NonNull AlphaButton updateButton) {
        this.root = rootView;
        this.cardImage = cardImage;
        this.cardName = cardName;
        this.checkMarkImage = checkMarkImage;
        this.expired = expired;
        this.updateButton = updateButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false. Otherwise addView below throws
     * NullPointerException.
     */
    @NonNull
    public static PaymentListRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the row's own RelativeLayout rather than parent. When
        // parent is given, its LayoutParams still apply to the row.
        View root = inflater.inflate(R.layout.view_payment_list_row, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps the returned root the row itself, which bind
            // then casts.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentListRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // First check. If both cardImage and cardName are missing, the message names
            // cardImage.
            id = R.id.cardImage;
            ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = R.id.cardName;
            TextView cardName = ViewBindings.findChildViewById(rootView, id);
            if (cardName == null) {
                break missingId;
            }

            id = R.id.checkMarkImage;
            ImageView checkMarkImage = ViewBindings.findChildViewById(rootView, id);
            if (checkMarkImage == null) {
                break missingId;
            }

            id = R.id.expired;
            TextView expired = ViewBindings.findChildViewById(rootView, id);
            if (expired == null) {
                break missingId;
            }

            // Final child lookup; when it passes, only the root cast remains before the binding is
            // built.
            id = R.id.updateButton;
            AlphaButton updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }

            // Cast after all lookups, so a wrong root type surfaces as ClassCastException rather
            // than a missing-view message.
            return new PaymentListRowBinding((RelativeLayout) rootView, cardImage, cardName,
                checkMarkImage, expired, updateButton);
        }
        // Example: with only expired absent, id is R.id.expired here and the message carries that
        // resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
