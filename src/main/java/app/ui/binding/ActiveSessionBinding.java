/*
 * Holds typed references to the views of the active-session card so callers avoid repeated id
 * lookups. inflate builds the layout and hands the new root to bind. bind finds each required
 * child by id in a fixed order, wraps the two included sections in their own binding objects, and
 * builds the instance. The first id it cannot find stops binding with a NullPointerException that
 * names that id. All fields are final and set once, so a binding stays tied to the one view tree
 * it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;

/**
 * ViewBinding for R.layout.view_active_session
 */
public final class ActiveSessionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final SaveButtonBinding saveInclude;

  /**
   * Holds the TextView found under R.id.addTime; no id named saveTime is looked up.
   */
  @NonNull
  public final TextView saveTime;

  /**
   * Holds the view found under R.id.colorView, typed only as View.
   */
  @NonNull
  public final View saveTime2;

  @NonNull
  public final TimerCaptionBinding sessionInclude;

  @NonNull
  public final TextView spaceVehicle;

  @NonNull
  public final TextView zone;

  private ActiveSessionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull SaveButtonBinding saveInclude,
      @NonNull TextView saveTime, @NonNull View saveTime2,
      @NonNull TimerCaptionBinding sessionInclude, @NonNull TextView spaceVehicle,
      @NonNull TextView zone) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.saveInclude = saveInclude;
    this.saveTime = saveTime;
    this.saveTime2 = saveTime2;
    this.sessionInclude = sessionInclude;
    this.spaceVehicle = spaceVehicle;
    this.zone = zone;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params can be resolved against it, but attaching is left
    // false and done by addView below. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_active_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveSessionBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in `id` for the error message.
    int id;
    missingId: {
      // The root itself serves as cardView, so cardView and getRoot() return the same object. A
      // root that is not a MaterialCardView fails here with ClassCastException before any lookup
      // runs.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.activeSaveInclude;
      View saveInclude = ViewBindings.findChildViewById(rootView, id);
      if (saveInclude == null) {
        break missingId;
      }
      // The included root is wrapped in its own binding, and the field exposes that binding rather
      // than the raw view.
      SaveButtonBinding binding_saveInclude = SaveButtonBinding.bind(saveInclude);

      id = R.id.addTime;
      TextView saveTime = ViewBindings.findChildViewById(rootView, id);
      if (saveTime == null) {
        break missingId;
      }

      id = R.id.colorView;
      View saveTime2 = ViewBindings.findChildViewById(rootView, id);
      if (saveTime2 == null) {
        break missingId;
      }

      id = R.id.include;
      View sessionInclude = ViewBindings.findChildViewById(rootView, id);
      if (sessionInclude == null) {
        break missingId;
      }
      // The same wrapping applies here: TimerCaptionBinding then looks up endTime and timerCaption
      // inside this included view only.
      TimerCaptionBinding binding_sessionInclude = TimerCaptionBinding.bind(sessionInclude);

      id = R.id.spaceVehicle;
      TextView spaceVehicle = ViewBindings.findChildViewById(rootView, id);
      if (spaceVehicle == null) {
        break missingId;
      }

      id = R.id.zone;
      TextView zone = ViewBindings.findChildViewById(rootView, id);
      if (zone == null) {
        break missingId;
      }

      return new ActiveSessionBinding((MaterialCardView) rootView, cardView, binding_saveInclude,
          saveTime, saveTime2, binding_sessionInclude, spaceVehicle, zone);
    }
    // Example: if addTime is absent, id still holds R.id.addTime when the block breaks. The
    // message is then "Missing required view with ID: " followed by that resource's full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
