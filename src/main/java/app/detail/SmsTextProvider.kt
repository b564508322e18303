/*
 * Looks up the off, half-on and on SMS labels from string resources through the held Context, one
 * lookup per call.
 */
package app.detail

import android.content.Context
import com.passportparking.mobile.newhaven.R

/**
 * Provides UI texts for SMS status.
 */
class SmsTextProvider(private val context: Context) {


    fun getHalfOnText(): String {
        return context.getString(R.string.sms_half_on)
    }

    fun getOffText(): String {
        return context.getString(R.string.sms_off)
    }

    fun getOnText(): String {
        return context.getString(R.string.sms_on)
    }

}
