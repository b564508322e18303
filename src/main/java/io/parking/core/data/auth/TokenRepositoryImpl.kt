/*
 * Stores each token in SharedPreferences as a string under its name, with a long under name +
 * ".expires". load rebuilds a Token from these, save writes them from a TokenResponse, and clear
 * removes them.
 */
package io.parking.core.data.auth

import android.content.SharedPreferences
import io.reactivex.Maybe

class TokenRepositoryImpl(private val preferences: SharedPreferences) : TokenRepository {

    override fun load(name: String): Maybe<Token> = Maybe.fromCallable {
        preferences.getString(name, null)?.let { Token(name, it, preferences.getLong("$name.expires", 0)) }
    }

    /**
     * The expiry applies to the access and id tokens; a token missing from the response keeps
     * its saved value.
     */
    override fun save(response: TokenService.TokenResponse) {
        // expiresIn is in seconds. For example, 3600 at now = 1,000,000 ms gives 4,600,000. A null
        // expiresIn gives 0, which Token treats as never expiring.
        val expiresAt = response.expiresIn?.let { System.currentTimeMillis() + it * 1000 } ?: 0
        // The first apply is Kotlin's scope function over the editor; the trailing one is
        // Editor.apply, which commits every put in one edit.
        preferences.edit().apply {
            response.accessToken?.let { putString("access_token", it).putLong("access_token.expires", expiresAt) }
            response.idToken?.let { putString("id_token", it).putLong("id_token.expires", expiresAt) }
            response.refreshToken?.let { putString("refresh_token", it) }
        }.apply()
    }

    override fun clear() {
        preferences.edit()
            .remove("access_token").remove("access_token.expires")
            .remove("id_token").remove("id_token.expires")
            .remove("refresh_token")
            .apply()
    }
}
