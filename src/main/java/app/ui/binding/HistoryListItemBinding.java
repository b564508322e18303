/*
 * Holds the views of one history list row under a RelativeLayout root: date parts, cost, start
 * time, zone number, session icon and their containers. inflate creates the row from
 * view_history_list_item and passes it to bind. bind resolves eleven child views by ID in a fixed
 * order and throws, naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class HistoryListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView calculatedAt;

  @NonNull
  public final TextView monthDayNumber;

  @NonNull
  public final TextView weekDay;

  @NonNull
  public final TextView cost;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final ImageView sessionIcon;

  @NonNull
  public final TextView startTime;

  /**
   * A plain View rather than a TextView, so any view type carrying this ID satisfies the lookup;
   * only its presence in the layout is required.
   */
  @NonNull
  public final View underline;

  @NonNull
  public final TextView zoneNumber;

  @NonNull
  public final LinearLayout zoneNumberView;

  private HistoryListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView calculatedAt, @NonNull TextView monthDayNumber, @NonNull TextView weekDay,
      @NonNull TextView cost, @NonNull CardView card, @NonNull LinearLayout rowContainer,
      @NonNull ImageView sessionIcon, @NonNull TextView startTime, @NonNull View underline,
      @NonNull TextView zoneNumber, @NonNull LinearLayout zoneNumberView) {
    this.rootView = rootView;
    this.calculatedAt = calculatedAt;
    this.monthDayNumber = monthDayNumber;
    this.weekDay = weekDay;
    this.cost = cost;
    this.card = card;
    this.rowContainer = rowContainer;
    this.sessionIcon = sessionIcon;
    this.startTime = startTime;
    this.underline = underline;
    this.zoneNumber = zoneNumber;
    this.zoneNumberView = zoneNumberView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it even when not
    // attaching. With attachToParent true the parent must be non-null, since addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.view_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListItemBinding bind(@NonNull View rootView) {
    // id doubles as the error marker. It is overwritten before every lookup, so when a lookup
    // returns null and the block is left, it holds that view's ID. For example, it holds
    // R.id.startTime if only the start time is absent.
    int id;
    missingId: {
      id = R.id.calculatedAt;
      TextView calculatedAt = ViewBindings.findChildViewById(rootView, id);
      if (calculatedAt == null) {
        break missingId;
      }

      id = R.id.historyListMonthDayNumber;
      TextView monthDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (monthDayNumber == null) {
        break missingId;
      }

      id = R.id.historyListWeekDay;
      TextView weekDay = ViewBindings.findChildViewById(rootView, id);
      if (weekDay == null) {
        break missingId;
      }

      id = R.id.listItemCost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.mar;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.sessionIcon;
      ImageView sessionIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionIcon == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.zoneNumber;
      TextView zoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (zoneNumber == null) {
        break missingId;
      }

      id = R.id.zoneNumberView;
      LinearLayout zoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (zoneNumberView == null) {
        break missingId;
      }

      // Only reached when all eleven lookups succeed; the cast throws if the root is not a
      // RelativeLayout.
      return new HistoryListItemBinding((RelativeLayout) rootView, calculatedAt, monthDayNumber,
          weekDay, cost, card, rowContainer, sessionIcon, startTime, underline, zoneNumber,
          zoneNumberView);
    }
    // getResourceName converts the integer ID into its full resource name for the message. The
    // exception type is NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
