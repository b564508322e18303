/*
 * Binds a screen rooted in a LinearLayout with a recycler list, a title text and an included
 * toolbar layout. bind looks up the three children in order and wraps the toolbar view in
 * ToolbarBackBinding. It builds the instance only when all are present; otherwise the first absent
 * id is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class LanguageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final TextView title;

  /**
   * Holds the nested toolbar binding, not the toolbar view itself.
   */
  @NonNull
  public final ToolbarBackBinding toolbar;

  private LanguageListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView languageList, @NonNull TextView title,
      @NonNull ToolbarBackBinding toolbar) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.languageList;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      // The title id is taken from the mapbox maps R class, so the layout's title text must use
      // that id or this lookup reports it missing.
      id = com.mapbox.maps.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so ToolbarBackBinding.bind receives a view
      // that was found.
      ToolbarBackBinding binding_toolbar = ToolbarBackBinding.bind(toolbar);

      // A root that is not a LinearLayout fails this cast with ClassCastException after all
      // lookups have passed.
      return new LanguageListBinding((LinearLayout) rootView, languageList, title,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
