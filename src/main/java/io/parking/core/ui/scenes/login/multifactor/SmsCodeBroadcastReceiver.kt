/*
 * Relays one-time codes from the SMS Retriever API to listeners inside the app. The system
 * broadcast carries a Status, and only a SUCCESS status causes the message text to be re-sent
 * through LocalBroadcastManager under this receiver's own action and extra key.
 */
package io.parking.core.ui.scenes.login.multifactor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsCodeBroadcastReceiver : BroadcastReceiver() {

    companion object{
        private const val INTENT_ACTION_SMS_AUTOFILL = "INTENT_ACTION_SMS_AUTOFILL"
        private const val INTENT_EXTRA_SMS_MESSAGE = "INTENT_EXTRA_SMS_MESSAGE"
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (context == null) {
            return
        }

        if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
                 ?: return

            // Other status codes, such as a retrieval timeout, fall through the when below, and
            // nothing is forwarded.
            val status = extras[SmsRetriever.EXTRA_STATUS] as Status

            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents.
                    val smsMessage = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String

                    // Forward the message to local listeners.
                    val newIntent = Intent().apply {
                        action = INTENT_ACTION_SMS_AUTOFILL
                        putExtra(INTENT_EXTRA_SMS_MESSAGE, smsMessage)
                    }
                    // Local broadcasts stay inside the app process, so only receivers registered
                    // with the same LocalBroadcastManager see the code.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(newIntent)
                }
            }
        }
    }
}
