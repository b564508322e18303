/*
 * Holds the root RelativeLayout of the view_code layout and its two required children, an image
 * view and a text view. Both inflate methods build the tree and pass it to bind, which finds each
 * child by ID and throws if one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.codeentry.CodeImageView;

public final class CodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CodeImageView codeImage;

  @NonNull
  public final TextView codeText;

  private CodeBinding(@NonNull RelativeLayout rootView, @NonNull CodeImageView codeImage,
      @NonNull TextView codeText) {
    this.rootView = rootView;
    this.codeImage = codeImage;
    this.codeText = codeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, and a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves it naming the first child that was not
      // found.
      id = R.id.codeImage;
      CodeImageView codeImage = ViewBindings.findChildViewById(rootView, id);
      if (codeImage == null) {
        break missingId;
      }

      id = R.id.codeText;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      return new CodeBinding((RelativeLayout) rootView, codeImage, codeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
