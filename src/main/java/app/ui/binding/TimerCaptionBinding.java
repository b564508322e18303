/*
 * Binds a LinearLayout holding two TextViews, endTime and timerCaption; ActiveSessionBinding wraps
 * its included session view with this class. bind looks up endTime first, then timerCaption, and
 * throws a NullPointerException naming the first id not found under the given root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.passportparking.mobile.newhaven.R;

public final class TimerCaptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView timerCaption;

  private TimerCaptionBinding(@NonNull LinearLayout rootView, @NonNull TextView endTime,
      @NonNull TextView timerCaption) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.timerCaption = timerCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerCaptionBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    missingId: {
      id = R.id.endTime;
      // The lookup is scoped to the root passed in, so another endTime id elsewhere in a larger
      // screen does not interfere as long as the caller passes the included view.
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.timerCaption;
      TextView timerCaption = ViewBindings.findChildViewById(rootView, id);
      if (timerCaption == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type surfaces as ClassCastException only when
      // both texts exist.
      return new TimerCaptionBinding((LinearLayout) rootView, endTime, timerCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
