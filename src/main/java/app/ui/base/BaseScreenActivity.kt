/*
 * Sets up a base activity's onCreate in a fixed order. It injects dependencies first, lays the
 * window out behind a light status bar on API 23 and later, and pads the content view. It then
 * reports getScreenName to analytics, applies the saved language, and passes the resulting
 * locale's language to c_2.g. trackEvent forwards events to the same analytics instance.
 */
package app.ui.base

import analytics.Analytics
import analytics.AnalyticsImpl
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.di.Injector
import app.session.ui.applyStatusBarPadding
import app.support.UserPreferences
import app.util.LocaleUtils
import core.BaseAppActivity
import m8.c_2
import java.util.Locale

/**
 * A base activity that applies the saved app language and reports the screen to analytics.
 */
abstract class BaseScreenActivity : BaseAppActivity() {

    abstract fun getScreenName(): String

    lateinit var sharedPreferences: SharedPreferences

    private lateinit var analytics: Analytics

    /**
     * When the saved language is empty nothing changes, and the locale is set only when it differs
     * from the current one.
     */
    private fun applyLocale(context: Context) {
        val userPrefs = UserPreferences(sharedPreferences)
        val appLanguage = userPrefs.getSelectedLanguage()
        if (appLanguage != "") {
            val locale = Locale(appLanguage)
            if (locale != LocaleUtils.getLocale(context)) {
                LocaleUtils.setLocale(locale, context)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // applyLocale reads the lateinit sharedPreferences, so injection has to happen before
        // anything uses it.
        Injector.inject(this)
        super.onCreate(savedInstanceState)

        // Lay out behind a light status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        val rootView = findViewById<ViewGroup>(android.R.id.content)
        rootView.applyStatusBarPadding()

        analytics = AnalyticsImpl(this)
        analytics.setCurrentScreen(this, getScreenName(), null)

        applyLocale(this)
        // Runs after applyLocale, so it receives the language that was just applied.
        c_2.g(LocaleUtils.getLocale(this).language)
    }

    /**
     * Works only after onCreate has assigned analytics.
     */
    open fun trackEvent(eventName: String, values: Bundle) = analytics.logEvent(eventName, values)
}
