/*
 * Reads and changes the locale of a context's resources, and reports the language and tag of the
 * JVM default locale.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.core.os.ConfigurationCompat
import java.util.Locale

object LocaleUtils {

    /**
     * Takes the first configured locale, and !! throws if the list is empty.
     */
    fun getLocale(context: Context): Locale = ConfigurationCompat.getLocales(context.resources.configuration)[0]!!

    fun setLocale(locale: Locale, context: Context) =
        context.resources.configuration.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) setLocale(locale)
            else @Suppress("DEPRECATION") this.locale = locale
        }.let {
            @Suppress("DEPRECATION")
            context.resources.updateConfiguration(it, context.resources.displayMetrics)
        }

    fun getLanguage2(): String = Locale.getDefault().language

    /**
     * The tag uses underscores; for example, en-US becomes en_US.
     */
    fun getLanguageTag(): String = Locale.getDefault().toLanguageTag().replace("-", "_")

}
