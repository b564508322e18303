// Stand-in for Mastercard Sonic's branding view (the Sonic SDK is not served): a plain view the
// Sonic controller plays its animation on; it draws nothing.
package com.mastercard.sonic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SonicView extends FrameLayout {
    public SonicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
