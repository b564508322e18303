/*
 * Provides Request extensions that add a locale query parameter, a User-Agent header or a Bearer
 * Authorization header, plus an interceptor that applies the first two to each request.
 */
package io.parking.core.data.api

import app.util.LocaleUtils

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

fun Request.attachLocaleParameter(): Request.Builder = newBuilder()
    .url(url()
        .newBuilder()
        .addQueryParameter("locale", LocaleUtils.getLanguageTag())
        .build())

fun Request.attachUserAgent(): Request.Builder {
  val userAgent = System.getProperty("http.agent") // Obtains default User-Agent string
  return newBuilder()
      .addHeader("User-Agent", userAgent ?: "PP Android V2")
}

/**
 * header() replaces any existing Authorization value rather than adding a second one.
 */
fun Request.attachAuthorizationHeader(token: String): Request.Builder = newBuilder()
    .header("Authorization", "Bearer $token")

/**
 * Adds the locale parameter and the User-Agent header to every request.
 */
class GlobalHeaderInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response =
      chain.proceed(chain.request().attachLocaleParameter().build().attachUserAgent().build())
}
