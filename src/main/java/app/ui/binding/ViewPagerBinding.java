/*
 * Binds a LinearLayout root holding a ViewPager2. inflate builds the layout and calls bind. bind
 * exposes the root twice, as getRoot() and as container, and finds the pager under R.id.viewpager.
 * If the pager is missing, it throws a NullPointerException with that id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.passportparking.mobile.newhaven.R;

/**
 * ViewBinding for R.layout.view_pager
 */
public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The parameter viewpager is stored in the field pager.
   */
  private ViewPagerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.container = container;
    this.pager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params here; attachment is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root of the wrong type throws ClassCastException
      // before a missing pager could be reported.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ViewPagerBinding((LinearLayout) rootView, container, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
