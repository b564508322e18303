// Stand-in for Firebase Analytics (not tried against the capped AndroidX): records what the app
// reports, so it can be read back; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled;
    private String userId;
    private String currentScreen;
    private final List<String> events = new ArrayList<>();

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

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) events.add(name);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        if (collectionEnabled) currentScreen = screenName;
    }
}
