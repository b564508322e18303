// Stand-in for Helpshift (obfuscated m8.c_2; not served): b = install, c = login, d = logout,
// g = setLanguage, showConversation = the support screen. It records the install, the signed-in
// user, the language and each opening of support (for whom, with what config); it shows no support UI.
package m8

import android.app.Activity
import android.content.Context
import com.helpshift.UnsupportedOSVersionException

object c_2 {
    var installedDomain: String? = null
        private set
    var user: Map<String, String?>? = null
        private set
    var language: String? = null
        private set

    @Throws(UnsupportedOSVersionException::class)
    fun b(context: Context, appId: String, domain: String, config: Map<String, Any>) {
        if (appId.isEmpty() || domain.isEmpty()) throw UnsupportedOSVersionException("No Helpshift app id or domain")
        installedDomain = domain
    }

    fun c(userData: Map<String, String?>) {
        user = HashMap(userData)
    }

    fun d() {
        user = null
    }

    fun g(languageCode: String) {
        language = languageCode
    }

    /** Each opening of support: the signed-in user at the time and the config passed. */
    val conversationsShown = mutableListOf<Pair<Map<String, String?>?, Map<String, Any>>>()

    fun showConversation(activity: Activity, config: Map<String, Any>) {
        conversationsShown.add(user to HashMap(config))
    }
}
