// Stand-in for Firebase Remote Config (not served). There is no remote project here: values come from
// the in-app defaults given to setDefaultsAsync, and fetchAndActivate activates nothing new.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Completes with false: no fetched values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public synchronized boolean getBoolean(String key) {
        String value = getString(key).toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }
}
