// Stand-in for Firebase Analytics (not tried against the capped AndroidX): records what the app
// reports, so it can be read back; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled;
    private String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String id) {
        if (collectionEnabled) userId = id;
    }
}
