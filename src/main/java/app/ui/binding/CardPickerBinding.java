/*
 * Binds the card picker layout, a RelativeLayout holding two arrow images, a RecyclerView and a
 * TextSwitcher title. The inflate methods build the layout and pass its root to bind, which finds
 * each child by id in order and fails on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardPickerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView leftArrow;

  public final RecyclerView recyclerView;

  public final ImageView rightArrow;

  /**
   * Bound from the id titleTextSwitcher.
   */
  public final TextSwitcher titleSwitcher;

  private CardPickerBinding(RelativeLayout rootView, ImageView leftArrow,
      RecyclerView recyclerView, ImageView rightArrow, TextSwitcher titleSwitcher) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.recyclerView = recyclerView;
    this.rightArrow = rightArrow;
    this.titleSwitcher = titleSwitcher;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CardPickerBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.leftArrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.titleTextSwitcher;
      TextSwitcher titleSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (titleSwitcher == null) {
        break missingId;
      }

      return new CardPickerBinding((RelativeLayout) rootView, leftArrow, recyclerView, rightArrow,
          titleSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shortcut with no parent, so the root gets no layout parameters from a parent and is not
   * attached anywhere.
   */
  public static CardPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is called on
   * it.
   */
  public static CardPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from parent
    // while inflate still returns the layout's own root, not parent. That root is what bind must
    // receive, so attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.view_cardpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
