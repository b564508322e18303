/*
 * Binds the duration-selection layout: two counters, a max-time card and a shortcut picker under a
 * ConstraintLayout root. Each counter id points at a subtree that CounterBinding.bind resolves in
 * turn. As a result, hoursCounter and minutesCounter each carry their own title, value, plus and
 * minus views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.picker.shortcut.V3ShortcutPicker;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RateDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved within the hoursCounter subtree only, so its children are distinct from those of
   * minutesCounter even though both use the same ids.
   */
  @NonNull
  public final CounterBinding hoursCounter;

  @NonNull
  public final CardView maxTimeReached;

  @NonNull
  public final CounterBinding minutesCounter;

  @NonNull
  public final V3ShortcutPicker shortcutPicker;

  private RateDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CounterBinding hoursCounter, @NonNull CardView maxTimeReached,
      @NonNull CounterBinding minutesCounter, @NonNull V3ShortcutPicker shortcutPicker) {
    this.rootView = rootView;
    this.hoursCounter = hoursCounter;
    this.maxTimeReached = maxTimeReached;
    this.minutesCounter = minutesCounter;
    this.shortcutPicker = shortcutPicker;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rate_duration_selection_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateDurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hoursCounter;
      View hoursCounter = ViewBindings.findChildViewById(rootView, id);
      if (hoursCounter == null) {
        break missingId;
      }
      // Runs before maxTimeReached is looked up. A counter missing one of its seven children
      // throws from CounterBinding.bind, naming that inner id, and the later ids here are never
      // checked.
      CounterBinding binding_hoursCounter = CounterBinding.bind(hoursCounter);

      id = R.id.maxTimeReached;
      CardView maxTimeReached = ViewBindings.findChildViewById(rootView, id);
      if (maxTimeReached == null) {
        break missingId;
      }

      id = R.id.minutesCounter;
      View minutesCounter = ViewBindings.findChildViewById(rootView, id);
      if (minutesCounter == null) {
        break missingId;
      }
      // A second, separate CounterBinding; the two counter bindings share no state.
      CounterBinding binding_minutesCounter = CounterBinding.bind(minutesCounter);

      id = R.id.shortcutPicker;
      V3ShortcutPicker shortcutPicker = ViewBindings.findChildViewById(rootView, id);
      if (shortcutPicker == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after both counters and both plain views were
      // found.
      return new RateDurationBinding((ConstraintLayout) rootView, binding_hoursCounter,
          maxTimeReached, binding_minutesCounter, shortcutPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
