/*
 * Wraps a MaterialButton and a centered ProgressBar in one FrameLayout and takes the label from
 * the buttonText XML attribute. The label is kept in buttonText so setLoading can blank the button
 * and later restore it. Calling setButtonText while loading only stores the text.
 */
package io.parking.core.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.passportparking.mobile.newhaven.R;

/**
 * A button that swaps its label for a progress spinner while loading. Clicks go to getButton().
 */
public class LoadingButton extends FrameLayout {
  private final MaterialButton button;
  private final ProgressBar progress;
  private CharSequence buttonText;
  private boolean loading;

  public LoadingButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    button = new MaterialButton(context);
    addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    progress = new ProgressBar(context);
    progress.setVisibility(View.GONE);
    // Added after the button, so the FrameLayout draws the spinner on top of it.
    addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingButton, 0, 0);
    try {
      setButtonText(a.getText(R.styleable.LoadingButton_buttonText));
    } finally {
      // The styled attributes must be recycled even if reading the text throws.
      a.recycle();
    }
  }

  @Nullable
  public Button getButton() {
    return button;
  }

  @Nullable
  public CharSequence getButtonText() {
    return buttonText;
  }

  public void setButtonText(@Nullable CharSequence text) {
    buttonText = text;
    // While loading, the text stays blank until setLoading(false) shows the stored text.
    if (!loading) {
      button.setText(text);
    }
  }

  public void setButtonColor(int color) {
    // Sets a single tint for every state, so pressed and disabled use the same color.
    button.setBackgroundTintList(android.content.res.ColorStateList.valueOf(color));
  }

  public boolean isLoading() {
    return loading;
  }

  /** While loading the button is disabled and blank, and the spinner shows over it. */
  public void setLoading(boolean loading) {
    this.loading = loading;
    button.setEnabled(!loading);
    button.setText(loading ? "" : buttonText);
    progress.setVisibility(loading ? View.VISIBLE : View.GONE);
  }
}
