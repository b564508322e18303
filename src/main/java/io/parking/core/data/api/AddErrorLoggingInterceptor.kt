package io.parking.core.data.api

import okhttp3.Interceptor
import okhttp3.Response

import logging.Logger

/**
 * Logs the request and response information of any API calls which return a 4xx or 5xx status code.
 */
class AddErrorLoggingInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()

    //Needs to be after network call to get Response Headers
    val response = chain.proceed(request)
    if (response.code() in 400..599) {
      val message = "MESSAGE: ${request.method()}  ${request.url()
          .encodedPath()}\n Response code: ${response.code()}\n ${response.headers()}"

      // Digits are stripped so paths differing only by ids share one exception name, e.g.
      // /users/42/cars becomes /users//cars.
      val exceptionName = request.url()
          .encodedPath()
          .replace("[0-9]".toRegex(), "")
      val e = Exception(exceptionName)
      // A single synthetic frame holding method and status code replaces the real trace.
      e.stackTrace = arrayOf(StackTraceElement(exceptionName, "${request.method()} ${response.code()}", "", 0))
      Logger.error(e, message)
    }
    return response
  }
}
