/*
 * Wraps an app bar view tree so callers reach its collapsing toolbar, two text views and toolbar
 * through typed final fields instead of repeated lookups. The static bind method is the only way
 * to build an instance. It casts the given root, finds each required child in a fixed order, and
 * either returns a binding or throws an exception naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class AppBarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout root;

    /**
     * Same object as root, because bind passes the cast root for both constructor arguments;
     * exposed here as a public field while root is reached through getRoot.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final TextView customTitle;

    @NonNull
    public final TextView navigationIconText;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Private, so bind is the only place that creates a binding, and it does so only after every
     * child has been found.
     */
    private AppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView customTitle,
            @NonNull TextView navigationIconText, @NonNull MaterialToolbar toolbar) {
        this.root = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.customTitle = customTitle;
        this.navigationIconText = navigationIconText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppBarBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the ID just
        // tried, so the code after the block can name it. Reaching the return means every view was
        // found.
        missingId: {
            // rootView must itself be an AppBarLayout, otherwise this cast throws
            // ClassCastException before any child lookup runs.
            AppBarLayout appBar = (AppBarLayout) rootView;

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.customTitle;
            TextView customTitle = ViewBindings.findChildViewById(rootView, id);
            if (customTitle == null) {
                break missingId;
            }

            id = R.id.navigationIconText;
            TextView navigationIconText = ViewBindings.findChildViewById(rootView, id);
            if (navigationIconText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new AppBarBinding(appBar, appBar, collapsingToolbar, customTitle,
                navigationIconText, toolbar);
        }
        // Example: if customTitle is absent, id equals R.id.customTitle here, so the message ends
        // with that resource's full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
