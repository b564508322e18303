// Stand-in for Firebase Cloud Messaging (not served without the app's Firebase project): hands out a
// registration token made on the device and keeps it until it is rotated; nothing is sent anywhere.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) token = UUID.randomUUID().toString();
        return Tasks.forResult(token);
    }

    /** A new token, as the service issues when it rotates one; hand it to the service's onNewToken. */
    public synchronized String rotateToken() {
        token = UUID.randomUUID().toString();
        return token;
    }
}
