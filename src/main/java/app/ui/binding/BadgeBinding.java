/*
 * Binds a layout whose root is a RelativeLayout holding a background image and a number label. The
 * single bind method looks up both children, reuses the root as container, and builds the
 * immutable binding. If a child is absent it fails straight away with that view's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class BadgeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView backgroundCircle;

    /**
     * Same RelativeLayout instance as root, since bind passes the cast root for both arguments.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView badgeNumber;

    private BadgeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backgroundCircle,
            @NonNull RelativeLayout container, @NonNull TextView badgeNumber) {
        this.root = rootView;
        this.backgroundCircle = backgroundCircle;
        this.container = container;
        this.badgeNumber = badgeNumber;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static BadgeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The background image is looked up before the root cast. A missing child is therefore
            // reported as a missing view even when rootView is not a RelativeLayout.
            id = R.id.backgroundCircle;
            ImageView backgroundCircle = ViewBindings.findChildViewById(rootView, id);
            if (backgroundCircle == null) {
                break missingId;
            }

            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.badgeNumber;
            TextView badgeNumber = ViewBindings.findChildViewById(rootView, id);
            if (badgeNumber == null) {
                break missingId;
            }

            // container is passed twice, first as the root behind getRoot and then as the public
            // container field.
            return new BadgeBinding(container, backgroundCircle, container, badgeNumber);
        }
        // id holds whichever of backgroundCircle or badgeNumber failed, and the exception message
        // is built from that value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
