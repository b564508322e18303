/*
 * Binds a wallet card rooted in a CardView and exposes twelve child views, plus the root again as
 * the card field. bind runs twelve id lookups in a fixed order, each assigning id first so that a
 * failure names the right resource in a NullPointerException. The root is picked up by a cast
 * between the lookups. The instance is built only after all of them succeed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class WalletCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageView cardBackground;

  /**
   * Typed as AppCompatImageView, narrower than the other images, so the view with this id must be
   * that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatImageView cardGradient;

  /**
   * Found through the id from the mapbox maps R class rather than the app's own.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView manageWallet;

  @NonNull
  public final ConstraintLayout manageWalletContainer;

  @NonNull
  public final TextView manageWalletText;

  /**
   * The same CardView as rootView, not a separate child.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final TextView walletName;

  private WalletCardBinding(@NonNull CardView rootView, @NonNull TextView balance,
      @NonNull TextView balanceTitle, @NonNull LinearLayout bottomContainer,
      @NonNull ImageView cardBackground, @NonNull AppCompatImageView cardGradient,
      @NonNull ConstraintLayout content, @NonNull ImageView manageWallet,
      @NonNull ConstraintLayout manageWalletContainer, @NonNull TextView manageWalletText,
      @NonNull CardView card, @NonNull TextView paymentMethod,
      @NonNull ImageView paymentMethodIcon, @NonNull TextView walletName) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceTitle = balanceTitle;
    this.bottomContainer = bottomContainer;
    this.cardBackground = cardBackground;
    this.cardGradient = cardGradient;
    this.content = content;
    this.manageWallet = manageWallet;
    this.manageWalletContainer = manageWalletContainer;
    this.manageWalletText = manageWalletText;
    this.card = card;
    this.paymentMethod = paymentMethod;
    this.paymentMethodIcon = paymentMethodIcon;
    this.walletName = walletName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletCardBinding bind(@NonNull View rootView) {
    // Updated before each of the twelve lookups, so after a break it names the first absent view
    // in lookup order.
    int id;
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceTitle;
      TextView balanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitle == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.cardBackground;
      ImageView cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.cardGradient;
      AppCompatImageView cardGradient = ViewBindings.findChildViewById(rootView, id);
      if (cardGradient == null) {
        break missingId;
      }

      // This lookup uses com.mapbox.maps.R.id.content, so the layout's content container must
      // carry that library id or it is reported missing.
      id = com.mapbox.maps.R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.manageWallet;
      ImageView manageWallet = ViewBindings.findChildViewById(rootView, id);
      if (manageWallet == null) {
        break missingId;
      }

      id = R.id.manageWalletContainer;
      ConstraintLayout manageWalletContainer = ViewBindings.findChildViewById(rootView, id);
      if (manageWalletContainer == null) {
        break missingId;
      }

      id = R.id.manageWalletText;
      TextView manageWalletText = ViewBindings.findChildViewById(rootView, id);
      if (manageWalletText == null) {
        break missingId;
      }

      // card is the root itself, so it is cast rather than looked up; it sets no id and can fail
      // only with ClassCastException when the root is not a CardView.
      CardView card = (CardView) rootView;

      // Lookups resume after the cast; since the cast leaves id untouched, a failure here still
      // reports paymentMethod.
      id = R.id.paymentMethod;
      TextView paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.paymentMethodIcon;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.walletName;
      TextView walletName = ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }

      // The root is cast again here. The arguments must follow the constructor's parameter order,
      // because several parameters share a type and a swap would still compile.
      return new WalletCardBinding((CardView) rootView, balance, balanceTitle, bottomContainer,
          cardBackground, cardGradient, content, manageWallet, manageWalletContainer, manageWalletText,
          card, paymentMethod, paymentMethodIcon, walletName);
    }
    // For example, if walletName is the only absent view, the eleven earlier lookups pass, id ends
    // at R.id.walletName, and the message ends with package:id/walletName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
