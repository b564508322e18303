/*
 * Binds an active-session child row: a ConstraintLayout root holding a RecyclerView and a text
 * view. inflate builds active_session_child_item and passes it to bind, which requires both
 * children and throws with the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class SessionChildItemBinding implements ViewBinding {
  public final RecyclerView sessionChild;

  public final TextView textView;

  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. The constructor stores its first argument in rootView and its
   * second in root, and bind passes the one cast root for both.
   */
  public final ConstraintLayout root;

  private SessionChildItemBinding(ConstraintLayout root, ConstraintLayout rootView,
      RecyclerView sessionChild, TextView textView) {
    this.rootView = root;
    this.root = rootView;
    this.sessionChild = sessionChild;
    this.textView = textView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SessionChildItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.active_session_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SessionChildItemBinding bind(View rootView) {
    // The first required view that is missing breaks out with its ID.
    int id;
    missingId: {
      // The cast comes first, before any lookup, so a root of another type fails with
      // ClassCastException even when both children exist.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.sessionChild;
      RecyclerView sessionChild = ViewBindings.findChildViewById(rootView, id);
      if (sessionChild == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Both root arguments are the same view, so their order in this call does not change what
      // either field holds.
      return new SessionChildItemBinding((ConstraintLayout) rootView, root, sessionChild, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
