// Stand-in for play-services-location's FusedLocationProviderClient (see LocationServices): serves the last
// and the current location from Android's LocationManager, GPS for high accuracy, else the network fix,
// else the newest of any provider. A missing permission fails the task; no fix answers null.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        return locate(LocationManager.NETWORK_PROVIDER);
    }

    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        if (token != null && token.isCancellationRequested()) return Tasks.forCanceled();
        return locate(priority == Priority.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
    }

    private Task<Location> locate(String preferred) {
        try {
            Location location = manager.getLastKnownLocation(preferred);
            if (location == null) {
                for (String provider : manager.getProviders(true)) {
                    Location other = manager.getLastKnownLocation(provider);
                    if (other != null && (location == null || other.getTime() > location.getTime())) location = other;
                }
            }
            return Tasks.forResult(location);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}
