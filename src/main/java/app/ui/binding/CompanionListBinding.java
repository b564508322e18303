/*
 * Wraps an already inflated LinearLayout screen that has a status view, a header, a recycler, a
 * title text and a toolbar. bind is the only way to build it: it looks up each required child in a
 * fixed order and throws if any lookup fails, naming the first missing ID. The root view is stored
 * both as rootView and as container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.EmptyViewRecyclerView;
import io.parking.core.ui.widgets.StatusViews;

public final class CompanionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatusViews statusViews;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final EmptyViewRecyclerView recycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  private CompanionListBinding(@NonNull LinearLayout rootView, @NonNull StatusViews statusViews,
      @NonNull LinearLayout container, @NonNull LinearLayout header,
      @NonNull EmptyViewRecyclerView recycler, @NonNull TextView title,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.statusViews = statusViews;
    this.container = container;
    this.header = header;
    this.recycler = recycler;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanionListBinding bind(@NonNull View view) {
    int id;
    // Each id assignment comes before its lookup, so the code after the block can report which
    // view was missing. The first absent view wins: a missing header stops the search before the
    // recycler or toolbar is checked.
    missingId: {
      id = R.id.companions;
      StatusViews statusViews = ViewBindings.findChildViewById(view, id);
      if (statusViews == null) {
        break missingId;
      }

      // container is the root itself, not a child, so it needs no lookup and cannot be the missing
      // view; the cast throws if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) view;

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(view, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recycler;
      EmptyViewRecyclerView recycler = ViewBindings.findChildViewById(view, id);
      if (recycler == null) {
        break missingId;
      }

      id = com.mapbox.maps.R.id.title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CompanionListBinding((LinearLayout) view, statusViews, container, header, recycler,
          title, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
