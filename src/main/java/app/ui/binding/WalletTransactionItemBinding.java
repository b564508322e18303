/*
 * Binds a wallet transaction row rooted in a ConstraintLayout that holds six texts and a calendar
 * CardView. inflate creates the row under the given parent, adds it when asked, and calls bind.
 * bind looks up the seven children by id in a fixed order and builds the instance only when each
 * exists. Otherwise it throws a NullPointerException that names the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class WalletTransactionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balanceLabel;

  /**
   * A CardView child, separate from the ConstraintLayout root.
   */
  @NonNull
  public final CardView calendarCard;

  @NonNull
  public final TextView dateBanner;

  @NonNull
  public final TextView transactionDayName;

  @NonNull
  public final TextView transactionDayNumber;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView typeLabelSecondary;

  private WalletTransactionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balanceLabel, @NonNull CardView calendarCard,
      @NonNull TextView dateBanner, @NonNull TextView transactionDayName,
      @NonNull TextView transactionDayNumber, @NonNull TextView typeLabel,
      @NonNull TextView typeLabelSecondary) {
    this.rootView = rootView;
    this.balanceLabel = balanceLabel;
    this.calendarCard = calendarCard;
    this.dateBanner = dateBanner;
    this.transactionDayName = transactionDayName;
    this.transactionDayNumber = transactionDayNumber;
    this.typeLabel = typeLabel;
    this.typeLabelSecondary = typeLabelSecondary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the row layout params from the parent without adding
    // it; adding is left to the attachToParent check below.
    View root = inflater.inflate(R.layout.view_wallet_transaction_item, parent, false);
    if (attachToParent) {
      // The row is added before bind, so a bind failure leaves it in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTransactionItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which of the seven ids failed.
    int id;
    missingId: {
      id = R.id.balanceLabel;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.calendarCard;
      // Assigning to CardView means the view with this id must be a CardView or a subclass; any
      // other class fails with ClassCastException at this line rather than returning null.
      CardView calendarCard = ViewBindings.findChildViewById(rootView, id);
      if (calendarCard == null) {
        break missingId;
      }

      id = R.id.dateBanner;
      TextView dateBanner = ViewBindings.findChildViewById(rootView, id);
      if (dateBanner == null) {
        break missingId;
      }

      id = R.id.transactionDayName;
      TextView transactionDayName = ViewBindings.findChildViewById(rootView, id);
      if (transactionDayName == null) {
        break missingId;
      }

      id = R.id.transactionDayNumber;
      TextView transactionDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (transactionDayNumber == null) {
        break missingId;
      }

      id = R.id.typeLabel;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.typeLabelSecondary;
      TextView typeLabelSecondary = ViewBindings.findChildViewById(rootView, id);
      if (typeLabelSecondary == null) {
        break missingId;
      }

      // Six of the arguments are TextViews, so a reordering mistake would still compile; the order
      // must match the constructor's parameters. A root that is not a ConstraintLayout fails the
      // cast with ClassCastException.
      return new WalletTransactionItemBinding((ConstraintLayout) rootView, balanceLabel,
          calendarCard, dateBanner, transactionDayName, transactionDayNumber, typeLabel,
          typeLabelSecondary);
    }
    // For example, with only typeLabelSecondary absent, six lookups pass and the message ends with
    // a name of the form package:id/typeLabelSecondary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
