// Stand-in for play-services-auth-api-phone's SmsRetrieverClient (see SmsRetriever): starting the retriever
// succeeds at once, as on a device with Play services; the message then comes as the device's broadcast.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    SmsRetrieverClient(Context context) {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
