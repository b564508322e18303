// Stand-in for Visa Sensory Branding's view (the Visa SDK is not served): a plain view that draws
// nothing and reports its animation finished, with no error, on the next turn of the main loop.
package com.visa;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class SensoryBrandingView extends View {

    public interface CompletionHandler {
        void onComplete(Error error);
    }

    private boolean soundEnabled;

    public SensoryBrandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getBackdropColor() {
        return Color.WHITE;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void animate(final CompletionHandler completion) {
        post(() -> completion.onComplete(null));
    }
}
