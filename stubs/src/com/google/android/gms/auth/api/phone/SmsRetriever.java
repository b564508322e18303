// Stand-in for play-services-auth-api-phone's SmsRetriever (its client needs the Google Play services app,
// which Robolectric lacks): the names of the SMS_RETRIEVED broadcast and its extras, and the client below.
// The SMS itself is the device's part: it arrives as that broadcast, with a Status and the message text.
package com.google.android.gms.auth.api.phone;

import android.app.Activity;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Activity activity) {
        return new SmsRetrieverClient(activity);
    }
}
