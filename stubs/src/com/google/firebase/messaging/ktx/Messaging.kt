// Stand-in for firebase-messaging-ktx: Firebase.messaging is the messaging instance.
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
