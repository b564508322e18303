/*
 * Binds a screen built on a CoordinatorLayout that holds a StatusViews widget, a recycler and an
 * included app bar. bind resolves the direct IDs, then hands the included app bar's root to
 * AppBarBinding.bind, so this binding nests that one and exposes it as appBar. Either level can
 * throw for a missing view, and each names its own ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.EmptyViewRecyclerView;
import io.parking.core.ui.widgets.StatusViews;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class CompanionsListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final StatusViews companions;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final EmptyViewRecyclerView recycler;

    /**
     * Nested binding over the included app bar, whose views are reached as appBar.toolbar,
     * appBar.customTitle and so on.
     */
    @NonNull
    public final AppBarBinding appBar;

    private CompanionsListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull StatusViews companions, @NonNull CoordinatorLayout coordinator,
            @NonNull EmptyViewRecyclerView recycler, @NonNull AppBarBinding appBar) {
        this.root = rootView;
        this.companions = companions;
        this.coordinator = coordinator;
        this.recycler = recycler;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CompanionsListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.companions;
            StatusViews companions = ViewBindings.findChildViewById(rootView, id);
            if (companions == null) {
                break missingId;
            }

            // Unchecked cast; the same instance is cast again as the root in the constructor call
            // below, so coordinator and getRoot return one object.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.recycler;
            EmptyViewRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // Only the include's root is located here. Its children are checked inside
            // AppBarBinding.bind, which throws its own exception, for example naming R.id.toolbar
            // if that is absent.
            id = R.id.viewAppBar;
            View viewAppBar = ViewBindings.findChildViewById(rootView, id);
            if (viewAppBar == null) {
                break missingId;
            }
            // AppBarBinding.bind also casts viewAppBar to AppBarLayout, so the included view must
            // be of that type.
            AppBarBinding appBar = AppBarBinding.bind(viewAppBar);

            return new CompanionsListBinding((CoordinatorLayout) rootView, companions, coordinator,
                recycler, appBar);
        }
        // Reached only from a break above, so id names companions, recycler or viewAppBar, never
        // an ID from the nested app bar binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
