/*
 * Binds a layout made of a single TextView: the root and the text field are the same object, so no
 * child lookup happens.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.passportparking.mobile.newhaven.R;

public final class JurisdictionResultBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private JurisdictionResultBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static JurisdictionResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params; attachToParent decides
    // below whether the view is added.
    View root = inflater.inflate(R.layout.view_jurisdiction_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JurisdictionResultBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is rejected directly with
    // a NullPointerException carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView text = (TextView) rootView;
    return new JurisdictionResultBinding((TextView) rootView, text);
  }
}
