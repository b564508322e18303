/*
 * Inflates or binds the view_search_bar layout: a CardView root holding a back button, a bar
 * container, a clear button and a TextInputEditText for the search term. The one-argument inflate
 * delegates with no parent and no attaching. The three-argument inflate inflates detached, adds
 * the root to parent when asked, and passes it to bind. bind looks up the four children in field
 * order and throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;


public final class SearchBarBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageButton backButton;

  public final LinearLayout bar;

  public final ImageButton clearButton;

  public final TextInputEditText searchTerm;

  private SearchBarBinding(CardView rootView, ImageButton backButton,
      LinearLayout bar, ImageButton clearButton,
      TextInputEditText searchTerm) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bar = bar;
    this.clearButton = clearButton;
    this.searchTerm = searchTerm;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static SearchBarBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and attachToParent
    // false keeps addView from running on null.
    return inflate(inflater, null, false);
  }

  public static SearchBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false even when attaching keeps the CardView root as the returned
    // view, since attaching through the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.view_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchBarBinding bind(View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    // Example: if bar is absent, backButton is found first, id is set to R.id.bar, and clearButton
    // and searchTerm are never looked up.
    missingId: {
      ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
      if (backButton == null) {
        id = R.id.backButton;
        break missingId;
      }

      LinearLayout bar = ViewBindings.findChildViewById(rootView, R.id.bar);
      if (bar == null) {
        id = R.id.bar;
        break missingId;
      }

      ImageButton clearButton = ViewBindings.findChildViewById(rootView, R.id.clearButton);
      if (clearButton == null) {
        id = R.id.clearButton;
        break missingId;
      }

      TextInputEditText searchTerm = ViewBindings.findChildViewById(rootView, R.id.searchTerm);
      if (searchTerm == null) {
        id = R.id.searchTerm;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new SearchBarBinding((CardView) rootView, backButton, bar, clearButton, searchTerm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
