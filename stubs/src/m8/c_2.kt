// Stand-in for Helpshift (obfuscated m8.c_2; not served): b = install, c = login, d = logout,
// g = setLanguage. It records the install, the signed-in user and the language; no support UI.
package m8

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
}
