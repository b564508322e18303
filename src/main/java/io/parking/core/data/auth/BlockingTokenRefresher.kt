package io.parking.core.data.auth

import java.io.IOException

/**
 * Refreshes the id token with the refresh token, on the calling thread. One refresh runs at a time;
 * a request that carried an id token other than the saved one finds it already refreshed.
 */
class BlockingTokenRefresher(
    private val tokenService: TokenService,
    private val tokenRepository: TokenRepository
) {

    @Synchronized
    @Throws(IOException::class)
    fun refresh(authorizationHeader: String?, url: String?) {
        val idToken = tokenRepository.load("id_token").blockingGet()
        if (authorizationHeader != null && idToken != null && authorizationHeader != "Bearer ${idToken.value}") return

        val refreshToken = tokenRepository.load("refresh_token").blockingGet()
            ?: throw IOException("No refresh token for $url")
        val response = tokenService.refresh(TokenService.RefreshBody(refreshToken.value)).execute()
        val body = response.body()
        if (!response.isSuccessful || body == null) throw IOException("Token refresh failed (${response.code()}) for $url")
        tokenRepository.save(body)
    }
}
