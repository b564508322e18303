package io.parking.core.data.auth

import io.reactivex.Maybe

/**
 * Keeps the tokens by name ("access_token", "id_token", "refresh_token").
 */
interface TokenRepository {
    fun load(name: String): Maybe<Token>
    fun save(response: TokenService.TokenResponse)
    fun clear()
}
