/*
 * Attaches the saved id token as a Bearer Authorization header on each request, blocking on the
 * token store. When the stored token is marked expired, it first runs a blocking refresh and
 * reloads the token, so the header carries whatever the refresh saved.
 */
package io.parking.core.data.api

import io.parking.core.data.auth.BlockingTokenRefresher
import io.parking.core.data.auth.TokenRepository
import io.reactivex.Maybe

import okhttp3.Interceptor
import okhttp3.Response

import logging.Logger

/**
 * Interceptor that adds the id_token to the headers, refreshing it first when it has expired.
 */
class AddAuthorizationHeaderInterceptor(
    private val tokenRepository: TokenRepository,
    private val tokenRefresher: BlockingTokenRefresher
) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    var savedIdToken = tokenRepository.load("id_token")
        .onErrorResumeNext(Maybe.empty())
        .blockingGet()
    if (savedIdToken != null && savedIdToken.isExpired!!){
      // Both arguments are null because no failed request prompted this refresh.
      tokenRefresher.refresh(null,null)
      //trigger refresh token
      savedIdToken = tokenRepository.load("id_token")
          .onErrorResumeNext(Maybe.empty())
          .blockingGet()
    }

    // If the reload comes back empty, the request proceeds without an Authorization header.
    val newRequest = if (savedIdToken != null) {
      Logger.debug("${AddAuthorizationHeaderInterceptor::class.java.simpleName}: adding bearer token")
      request.attachAuthorizationHeader(savedIdToken.value).build()
    } else {
      request
    }

    return chain.proceed(newRequest)
  }
}
