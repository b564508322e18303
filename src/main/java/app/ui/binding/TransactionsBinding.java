/*
 * Binds an inflated layout with a CoordinatorLayout root to a nested app bar binding, a
 * StatusViews widget and an EmptyViewRecyclerView. bind finds the included app bar view by id and
 * hands it to AppBarBinding.bind, then finds the other two children. The first absent id ends in a
 * NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.EmptyViewRecyclerView;
import io.parking.core.ui.widgets.StatusViews;
import androidx.viewbinding.ViewBinding;


public final class TransactionsBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarBinding appBar;

  public final StatusViews statusViews;

  public final EmptyViewRecyclerView transactionList;

  private TransactionsBinding(CoordinatorLayout rootView, AppBarBinding appBar,
      StatusViews statusViews, EmptyViewRecyclerView transactionList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.statusViews = statusViews;
    this.transactionList = transactionList;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static TransactionsBinding bind(View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      View appBarLay = ViewBindings.findChildViewById(rootView, R.id.appBarLay);
      if (appBarLay == null) {
        id = R.id.appBarLay;
        break missingId;
      }
      // Any exception from AppBarBinding.bind propagates before status is looked up, so the
      // included app bar is fully bound before the rest.
      AppBarBinding appBar = AppBarBinding.bind(appBarLay);
      // The StatusViews widget is looked up under R.id.status but exposed through the statusViews
      // field.
      StatusViews status = ViewBindings.findChildViewById(rootView, R.id.status);
      if (status == null) {
        id = R.id.status;
        break missingId;
      }

      // The list is looked up under R.id.transactionRecyclerView but exposed as transactionList,
      // and any error message names the id, not the field.
      EmptyViewRecyclerView transactionList = ViewBindings.findChildViewById(rootView, R.id.transactionRecyclerView);
      if (transactionList == null) {
        id = R.id.transactionRecyclerView;
        break missingId;
      }

      return new TransactionsBinding((CoordinatorLayout) rootView, appBar, status, transactionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
