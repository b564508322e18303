/*
 * Wraps an already inflated layout whose root is a LinearLayout and exposes its recycler, map
 * image and three included sub-layouts as typed final fields. bind looks up each child by id in a
 * fixed order and wraps each included layout in its own binding class. It builds the instance only
 * after every lookup succeeds. The first missing id becomes a NullPointerException naming that
 * resource. The constructor is private, so instances come only from bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class CarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView carousel;

  /**
   * Holds a nested binding built from the included view rather than the view itself.
   */
  @NonNull
  public final HistoryListItemBinding historyItem;

  @NonNull
  public final IconRowBinding infoCard;

  @NonNull
  public final ImageView mapPlaceHolder;

  @NonNull
  public final TimerCaptionBinding timeHeader;

  private CarouselBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView carousel,
      @NonNull HistoryListItemBinding historyItem, @NonNull IconRowBinding infoCard,
      @NonNull ImageView mapPlaceHolder, @NonNull TimerCaptionBinding timeHeader) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.historyItem = historyItem;
    this.infoCard = infoCard;
    this.mapPlaceHolder = mapPlaceHolder;
    this.timeHeader = timeHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails and control breaks out of the block, id
    // still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.carousel;
      // A null result means no view below rootView carries this id.
      RecyclerView carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.historyItem;
      View historyItem = ViewBindings.findChildViewById(rootView, id);
      if (historyItem == null) {
        break missingId;
      }
      // The included view is wrapped only after its null check passes, so the nested bind never
      // receives null.
      HistoryListItemBinding binding_historyItem = HistoryListItemBinding.bind(historyItem);

      id = R.id.infoCard;
      View infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }
      IconRowBinding binding_infoCard = IconRowBinding.bind(infoCard);

      id = R.id.mapPlaceHolder;
      ImageView mapPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceHolder == null) {
        break missingId;
      }

      id = R.id.timeHeader;
      View timeHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeHeader == null) {
        break missingId;
      }
      TimerCaptionBinding binding_timeHeader = TimerCaptionBinding.bind(timeHeader);

      // The cast runs only after every lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-id error.
      return new CarouselBinding((LinearLayout) rootView, carousel, binding_historyItem,
          binding_infoCard, mapPlaceHolder, binding_timeHeader);
    }
    // Only a break reaches here. For example, if infoCard is absent, id holds R.id.infoCard and
    // the message ends with a name of the form package:id/infoCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
