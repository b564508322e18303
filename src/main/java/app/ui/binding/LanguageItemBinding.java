/*
 * Binds a language row, a LinearLayout holding a language text and a selection image, and can also
 * inflate it. inflate creates the row, attaches it only when asked, then calls bind. bind finds
 * both children by id and throws a NullPointerException with the resource name of the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView language;

  @NonNull
  public final ImageView selected;

  private LanguageItemBinding(@NonNull LinearLayout rootView, @NonNull TextView language,
      @NonNull ImageView selected) {
    this.rootView = rootView;
    this.language = language;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params while attach stays false; the row is added below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      // Reassigning id here means a failure now reports selected, while a failure above would
      // still report language.
      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LanguageItemBinding((LinearLayout) rootView, language, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
