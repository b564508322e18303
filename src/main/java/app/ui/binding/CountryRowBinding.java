/*
 * Binds a list row with a flag image, a name text and a selection image, and can also inflate that
 * row. inflate builds the view, optionally adds it to the parent, then hands it to bind. bind
 * looks up the three children in order and throws a NullPointerException naming the first id not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class CountryRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final ImageView selected;

  private CountryRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView countryFlag,
      @NonNull TextView countryName, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.countryFlag = countryFlag;
    this.countryName = countryName;
    this.selected = selected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflater derive layout params from the
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.view_country_list_row, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the view stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countryFlag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.countryName;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type fails this cast with ClassCastException.
      return new CountryRowBinding((RelativeLayout) rootView, countryFlag, countryName, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
