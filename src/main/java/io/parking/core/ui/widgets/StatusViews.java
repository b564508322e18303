/*
 * Stacks a spinner, an error text and an empty text, and setState picks which one is visible,
 * hiding the whole layout on SUCCESS_LOAD. It starts in SUCCESS_LOAD, so nothing shows until a
 * caller sets another state. Tapping the error text calls the current retry listener, if there is
 * one.
 */
package io.parking.core.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.passportparking.mobile.newhaven.R;

/**
 * Shows a list screen's loading spinner, its error message with a retry tap, its empty-list
 * message, or nothing once the content has loaded.
 */
public class StatusViews extends LinearLayout {
  public enum State { LOADING, SUCCESS_LOAD, ERROR, EMPTY }

  public interface RetryListener {
    void onRetryClicked();
  }

  private final ProgressBar progress;
  private final TextView error;
  private final TextView empty;
  private State state = State.SUCCESS_LOAD;
  @Nullable
  private RetryListener retryListener;

  public StatusViews(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    progress = new ProgressBar(context);
    addView(progress);
    error = new TextView(context);
    error.setGravity(Gravity.CENTER);
    error.setText(R.string.status_retry);
    // The listener is read at tap time, so it can be set after construction or cleared with null.
    error.setOnClickListener(v -> {
      if (retryListener != null) {
        retryListener.onRetryClicked();
      }
    });
    addView(error);
    empty = new TextView(context);
    empty.setGravity(Gravity.CENTER);
    empty.setText(R.string.status_empty);
    addView(empty);
    setState(State.SUCCESS_LOAD);
  }

  public State getState() {
    return state;
  }

  public void setState(State state) {
    this.state = state;
    // In every state other than SUCCESS_LOAD, exactly one child is visible.
    setVisibility(state == State.SUCCESS_LOAD ? View.GONE : View.VISIBLE);
    progress.setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
    error.setVisibility(state == State.ERROR ? View.VISIBLE : View.GONE);
    empty.setVisibility(state == State.EMPTY ? View.VISIBLE : View.GONE);
  }

  /** The error reads "Could not load <what>. Tap to retry." under the image. */
  public void setError(@Nullable String what, @Nullable Drawable image) {
    // Replaces the default retry text set in the constructor; a null what formats as an empty
    // string.
    error.setText(getContext().getString(R.string.status_error, what == null ? "" : what));
    // The image sits above the text, and null removes it.
    error.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
  }

  public void setRefreshHandler(@Nullable RetryListener listener) {
    retryListener = listener;
  }
}
