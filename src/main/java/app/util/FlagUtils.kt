/*
 * Looks up flag drawables by locale name and reads the country and language of the context's first
 * configured locale through LocaleUtils.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.passportparking.mobile.newhaven.R
import java.util.Locale

object FlagUtils {

    fun getFlagDrawable(context: Context, locale: String?): Drawable? {
        // Builds a name such as flag_us from "US", and a null locale gives flag_null.
        // getIdentifier returns 0 when no drawable has that name, which selects the flag_unknown
        // fallback.
        @SuppressLint("DiscouragedApi")
        val flagResource = context.resources.getIdentifier(
            "flag_" + locale?.lowercase(Locale.getDefault()),
            "drawable",
            context.packageName)

        return if (flagResource == 0) {
            ContextCompat.getDrawable(context, R.drawable.flag_unknown)
        } else {
            ContextCompat.getDrawable(context, flagResource)
        }
    }

    fun getCountry2(context: Context) = LocaleUtils.getLocale(context).country

    fun getLanguageCode(context: Context) = LocaleUtils.getLocale(context).language
}
