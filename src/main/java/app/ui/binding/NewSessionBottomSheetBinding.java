/*
 * Binds a view rooted in a RelativeLayout to typed fields for a handle, a nested
 * CoordinatorLayout, several LinearLayouts, an included card, an empty-state ConstraintLayout with
 * its texts and button, a LoadingButton, a RecyclerView and more. inflate builds the view from
 * view_new_session_bottom_sheet_container and passes it to bind. bind makes seventeen id lookups
 * in a fixed order, binds the included card through IconTextCardBinding.bind, and gives all of
 * them with the root to the private constructor. The first id not found ends binding with an
 * exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import io.parking.core.ui.widgets.LoadingButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class NewSessionBottomSheetBinding implements ViewBinding {
  /**
   * The view given to bind, which getRoot returns unchanged.
   */
  private final RelativeLayout rootView;

  public final View bottomSheetHandle;

  /**
   * Found by id below the root, so this is a descendant CoordinatorLayout and never the
   * RelativeLayout root itself.
   */
  public final CoordinatorLayout bottomSheetLayout;

  public final LinearLayout buttonLayout;

  /**
   * A nested binding, not a View; the included card's children are reached through its fields.
   */
  public final IconTextCardBinding buttonWithIcon;

  public final ConstraintLayout emptyState;

  public final TextView emptyStateMessage;

  public final TextView emptyStateTitle;

  public final AlphaButton emptyStateViewHistory;

  public final LoadingButton newSession;

  public final LinearLayout newSessionContainer;

  public final RecyclerView quickParkCarousels;

  public final LinearLayout quickParkView;

  public final LinearLayout sheet;

  public final LinearLayout sheetBtn;

  public final View sheetDivider;

  public final ImageView sheetHistory;

  public final TextView sheetText;

  private NewSessionBottomSheetBinding(RelativeLayout rootView, View bottomSheetHandle,
      CoordinatorLayout bottomSheetLayout, LinearLayout buttonLayout, IconTextCardBinding buttonWithIcon,
      ConstraintLayout emptyState, TextView emptyStateMessage, TextView emptyStateTitle,
      AlphaButton emptyStateViewHistory, LoadingButton newSession,
      LinearLayout newSessionContainer, RecyclerView quickParkCarousels, LinearLayout quickParkView,
      LinearLayout sheet, LinearLayout sheetBtn, View sheetDivider, ImageView sheetHistory,
      TextView sheetText) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetLayout = bottomSheetLayout;
    this.buttonLayout = buttonLayout;
    this.buttonWithIcon = buttonWithIcon;
    this.emptyState = emptyState;
    this.emptyStateMessage = emptyStateMessage;
    this.emptyStateTitle = emptyStateTitle;
    this.emptyStateViewHistory = emptyStateViewHistory;
    this.newSession = newSession;
    this.newSessionContainer = newSessionContainer;
    this.quickParkCarousels = quickParkCarousels;
    this.quickParkView = quickParkView;
    this.sheet = sheet;
    this.sheetBtn = sheetBtn;
    this.sheetDivider = sheetDivider;
    this.sheetHistory = sheetHistory;
    this.sheetText = sheetText;
  }

  public static NewSessionBottomSheetBinding bind(View rootView) {
    int id;
    // Each lookup first stores its id in id. A break therefore leaves the failing id there for
    // getResourceName after the block. With several ids absent, the earliest in this order is the
    // one reported; for example, a missing sheet is reported before a missing sheetText.
    missingId: {
      id = R.id.bottomSheetHandle;
      View bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetLayout;
      CoordinatorLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.buttonWithIcon;
      View buttonWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonWithIcon == null) {
        break missingId;
      }
      // Runs only after buttonWithIcon is found; the nested bind checks its own children and can
      // throw an error naming an id inside the card.
      IconTextCardBinding binding_buttonWithIcon = IconTextCardBinding.bind(buttonWithIcon);

      id = R.id.emptyState;
      ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.emptyStateMessage;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.emptyStateTitle;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.emptyStateViewHistory;
      AlphaButton emptyStateViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateViewHistory == null) {
        break missingId;
      }

      id = R.id.newSession;
      LoadingButton newSession = ViewBindings.findChildViewById(rootView, id);
      if (newSession == null) {
        break missingId;
      }

      // The resource id newSessionContainerLL fills the field newSessionContainer, so search the
      // layout by the id.
      id = R.id.newSessionContainerLL;
      LinearLayout newSessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (newSessionContainer == null) {
        break missingId;
      }

      id = R.id.quickParkCarousels;
      RecyclerView quickParkCarousels = ViewBindings.findChildViewById(rootView, id);
      if (quickParkCarousels == null) {
        break missingId;
      }

      id = R.id.quickParkView;
      LinearLayout quickParkView = ViewBindings.findChildViewById(rootView, id);
      if (quickParkView == null) {
        break missingId;
      }

      id = R.id.sheet;
      LinearLayout sheet = ViewBindings.findChildViewById(rootView, id);
      if (sheet == null) {
        break missingId;
      }

      id = R.id.sheetBtn;
      LinearLayout sheetBtn = ViewBindings.findChildViewById(rootView, id);
      if (sheetBtn == null) {
        break missingId;
      }

      id = R.id.sheetDivider;
      View sheetDivider = ViewBindings.findChildViewById(rootView, id);
      if (sheetDivider == null) {
        break missingId;
      }

      id = R.id.sheetHistory;
      ImageView sheetHistory = ViewBindings.findChildViewById(rootView, id);
      if (sheetHistory == null) {
        break missingId;
      }

      id = R.id.sheetText;
      TextView sheetText = ViewBindings.findChildViewById(rootView, id);
      if (sheetText == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every lookup succeeds, so a root of another
      // type passes all id checks and then fails with ClassCastException.
      return new NewSessionBottomSheetBinding((RelativeLayout) rootView, bottomSheetHandle,
          bottomSheetLayout, buttonLayout, binding_buttonWithIcon, emptyState, emptyStateMessage,
          emptyStateTitle, emptyStateViewHistory, newSession, newSessionContainer,
          quickParkCarousels, quickParkView, sheet, sheetBtn, sheetDivider, sheetHistory, sheetText);
    }
    // Reached only through a break, so id is always one that was looked up and came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NewSessionBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed so layout params can come from it, while attaching is left to the check
    // below; addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_new_session_bottom_sheet_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws while the view is already in parent.
    return bind(root);
  }

  public RelativeLayout getRoot() {
    return rootView;
  }
}
