/*
 * Binds one wallet list row. inflate creates the row layout, and bind resolves six children under
 * a RelativeLayout root: a balance, an error text, two images, a name and an update button.
 * Lookups run in field order, and each binding holds only references to the views it found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.AlphaButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WalletRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView errorInWallet;

  @NonNull
  public final ImageView walletCheckMarkImage;

  @NonNull
  public final ImageView walletImage;

  @NonNull
  public final TextView walletName;

  /**
   * Typed as AlphaButton, so the view under walletUpdateButton must be that class or a subclass.
   * Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AlphaButton walletUpdateButton;

  private WalletRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
      @NonNull TextView errorInWallet, @NonNull ImageView walletCheckMarkImage,
      @NonNull ImageView walletImage, @NonNull TextView walletName,
      @NonNull AlphaButton walletUpdateButton) {
    this.rootView = rootView;
    this.balance = balance;
    this.errorInWallet = errorInWallet;
    this.walletCheckMarkImage = walletCheckMarkImage;
    this.walletImage = walletImage;
    this.walletName = walletName;
    this.walletUpdateButton = walletUpdateButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. Attaching is done below, so one
    // inflation path serves both values of attachToParent.
    View root = inflater.inflate(R.layout.view_wallet_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletRowBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block skips the return and lands on the throw. The method either
    // returns a full binding or throws; it never returns null.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.errorInWallet;
      TextView errorInWallet = ViewBindings.findChildViewById(rootView, id);
      if (errorInWallet == null) {
        break missingId;
      }

      id = R.id.walletCheckMarkImage;
      ImageView walletCheckMarkImage = ViewBindings.findChildViewById(rootView, id);
      if (walletCheckMarkImage == null) {
        break missingId;
      }

      id = R.id.walletImage;
      ImageView walletImage = ViewBindings.findChildViewById(rootView, id);
      if (walletImage == null) {
        break missingId;
      }

      id = R.id.walletName;
      TextView walletName = ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }

      id = R.id.walletUpdateButton;
      AlphaButton walletUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (walletUpdateButton == null) {
        break missingId;
      }

      // The root cast comes last. With all six children present, a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new WalletRowBinding((RelativeLayout) rootView, balance, errorInWallet,
          walletCheckMarkImage, walletImage, walletName, walletUpdateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException, so that is the type callers must
    // catch. For example, an absent walletImage yields a message ending in id/walletImage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
