// Stand-in for Google Pay's Pay API entry point (play-services-pay is not rebuilt): hands out a
// PayClient; the app calls nothing on it.
package com.google.android.gms.pay;

import android.app.Activity;

public final class Pay {
    private Pay() {}

    public static PayClient getClient(Activity activity) {
        return new PayClient() {};
    }
}
