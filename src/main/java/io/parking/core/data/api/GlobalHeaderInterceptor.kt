package io.parking.core.data.api

import app.util.LocaleUtils

import okhttp3.Request

/**
 * addQueryParameter appends, so an existing locale parameter gets a second value rather than being
 * replaced.
 */
fun Request.attachLocaleParameter(): Request.Builder = newBuilder()
    .url(url()
        .newBuilder()
        .addQueryParameter("locale", LocaleUtils.getLanguageTag())
        .build())

fun Request.attachUserAgent(): Request.Builder {
  // Falls back to a fixed string when the http.agent property is unset.
  val userAgent = System.getProperty("http.agent") // Obtains default User-Agent string
  return newBuilder()
      .addHeader("User-Agent", userAgent ?: "PP Android V2")
}
