// Stand-in for Firebase Cloud Messaging's service base: the app's service receives a message or a
// new token through these callbacks (a test or the start runner calls them on the created service).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
