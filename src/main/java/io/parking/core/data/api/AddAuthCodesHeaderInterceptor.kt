/*
 * Reads the saved access token synchronously for each request and, when one exists, sets it as a
 * Bearer Authorization header; otherwise the request passes on unchanged.
 */
package io.parking.core.data.api

import io.parking.core.data.auth.TokenRepository
import io.reactivex.Maybe

import okhttp3.Interceptor
import okhttp3.Response

import logging.Logger

/**
 * Interceptor that adds the access_token to the headers.
 */
class AddAuthCodesHeaderInterceptor(private val tokenRepository: TokenRepository) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    var request = chain.request()
    // Load errors become an empty Maybe, so blockingGet returns null instead of throwing.
    val savedAccessToken = tokenRepository.load("access_token")
        .onErrorResumeNext(Maybe.empty())
        .blockingGet()

    savedAccessToken?.apply {
      Logger.debug("${AddAuthCodesHeaderInterceptor::class.java.simpleName}: adding bearer token")
      request = request.attachAuthorizationHeader(value)
          .build()
    }

    return chain.proceed(request)
  }
}
