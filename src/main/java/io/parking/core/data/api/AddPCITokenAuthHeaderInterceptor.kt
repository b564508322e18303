/*
 * Attaches a Bearer token loaded from the PCI token repository to each outgoing request, or sends
 * the request unchanged when none is available.
 */
package io.parking.core.data.api

import io.parking.core.data.auth.PCITokenRepository

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

import logging.Logger

/**
 * Interceptor that adds the Bearer token access from [PCITokenRepository].
 */
class AddPCITokenAuthHeaderInterceptor(private val tokenRepository: PCITokenRepository) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    var request = chain.request()
    // The suspending load runs under runBlocking on the interceptor's thread, and runCatching
    // turns any failure into null.
    val savedIdToken = runCatching { runBlocking { tokenRepository.load("pci_access_token") } }
      .getOrNull()

    if (savedIdToken != null) {
      Logger.debug("${AddPCITokenAuthHeaderInterceptor::class.java.simpleName}: adding bearer token")
      request = request.attachAuthorizationHeader(savedIdToken.token)
        .build()
    }

    return chain.proceed(request)
  }
}
