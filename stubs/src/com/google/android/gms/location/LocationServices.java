// Stand-in for play-services-location's LocationServices (its client needs the Google Play services app,
// which Robolectric lacks): hands out the device-location client below.
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
