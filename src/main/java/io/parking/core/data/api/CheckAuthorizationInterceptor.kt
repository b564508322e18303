package io.parking.core.data.api

import io.parking.core.data.auth.BlockingTokenRefresher
import io.parking.core.data.auth.TokenClient

import okhttp3.Interceptor
import okhttp3.Response

import logging.Logger

/**
 * This interceptor checks to see if there is an unauthorized response from the API.
 * If there is then the token is expired and a new one must be generated and the request
 * retried.
 *
 */
class CheckAuthorizationInterceptor(
  private val tokenClient: TokenClient,
  private val authEvents: AuthorizationEventProvider,
  private val tokenRefresher: BlockingTokenRefresher) : Interceptor {

  private val TAG = CheckAuthorizationInterceptor::class.java.name


  override fun intercept(chain: Interceptor.Chain): Response {
    // Read before the call proceeds, so the decision uses the state from when the request started.
    val event = authEvents.latestEvent()

    //Needs to be after network call to get Response Headers
    val originalResponse = chain.proceed(chain.request())

    // While authorization is pending, failures return untouched with no refresh or token clearing.
    if (event == AuthorizationEventProvider.Event.AUTHORIZATION_PENDING) return originalResponse

    //attempt to load token, if null shortcircuit because no token is available
    val token = try {
      tokenClient.load("access_token").blockingGet()
    } catch (ex: Exception) {
      ex.printStackTrace()
      null
    } ?: return originalResponse

    // 401, 402 and 403 are all treated as an expired token.
    return if (originalResponse.code() in 401..403) {
      // After a successful refresh, a further auth failure clears tokens and signals UNAUTHORIZED
      // instead of refreshing again, so refreshes cannot repeat endlessly.
      if (event != AuthorizationEventProvider.Event.REFRESH_SUCCESSFUL) {
        try {
          tokenRefresher.refresh(
            originalResponse.request().header(AUTHORIZATION),
            originalResponse.request().url().toString())
          Logger.debug("$TAG Re-attempting request")

          //close old body
          originalResponse.body()?.close()

          val newIdToken = tokenClient.load("id_token").blockingGet()

          val newRequest = chain.request().newBuilder()
              .removeHeader(AUTHORIZATION)
              .addHeader(AUTHORIZATION, "Bearer ${newIdToken.value}")
              .build()

          // Only one retry: a second auth failure clears the stored tokens and publishes
          // UNAUTHORIZED.
          val retriedResponse = chain.proceed(newRequest)
          if (retriedResponse.code() in 401..403) {
            tokenClient.clear().blockingAwait()
            authEvents.push(AuthorizationEventProvider.Event.UNAUTHORIZED)
          }
          return retriedResponse
        } catch (ex: Exception) {
          // Any failure during refresh or retry ends the session and returns the original
          // response.
          Logger.error(ex, "$TAG Error refreshing tokens")
          tokenClient.clear().blockingAwait()
          authEvents.push(AuthorizationEventProvider.Event.UNAUTHORIZED)
        }
      } else {
        tokenClient.clear().blockingAwait()
        authEvents.push(AuthorizationEventProvider.Event.UNAUTHORIZED)
      }

      originalResponse
    } else {
      originalResponse
    }
  }

  companion object {
    const val AUTHORIZATION = "Authorization"
  }
}
