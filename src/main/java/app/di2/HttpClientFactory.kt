/*
 * Builds OkHttp clients that share one cache and the same timeouts, and differ only in which
 * header interceptors sit between the global header step and error logging. Each builder adds
 * GlobalHeaderInterceptor first and a new AddErrorLoggingInterceptor last. OkHttp runs application
 * interceptors in the order they are added on the way out, and in reverse on the way back. So the
 * logger sees each request after all headers are set, and sees each response before the other
 * interceptors do.
 */
package app.di2

import io.parking.core.data.api.AddAuthCodesHeaderInterceptor
import io.parking.core.data.api.AddAuthorizationHeaderInterceptor
import io.parking.core.data.api.AddErrorLoggingInterceptor
import io.parking.core.data.api.AddPCITokenAuthHeaderInterceptor
import io.parking.core.data.api.CheckAuthorizationInterceptor
import io.parking.core.data.api.GlobalHeaderInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpClientFactory {

    fun buildAuthorizedClient(
        cache: Cache,
        globalHeaderInterceptor: GlobalHeaderInterceptor,
        addAuthorizationHeaderInterceptor: AddAuthorizationHeaderInterceptor,
        authorizationInterceptor: CheckAuthorizationInterceptor
    ): OkHttpClient {

        // CheckAuthorizationInterceptor is added after the authorization header interceptor, so it
        // handles each request with that header already attached.
        return OkHttpClient.Builder().addInterceptor(globalHeaderInterceptor)
            .addInterceptor(addAuthorizationHeaderInterceptor)
            .addInterceptor(authorizationInterceptor)
            .addInterceptor(AddErrorLoggingInterceptor())
            .apply {
                cache(cache)
                // A connection must open within 10 seconds, and each read may wait up to 30
                // seconds; all four builders repeat these two limits, so changing them here means
                // changing the others to match.
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
            }.build()
    }

    fun buildAuthCodesClient(
        cache: Cache,
        globalHeaderInterceptor: GlobalHeaderInterceptor,
        addAuthCodesHeaderInterceptor: AddAuthCodesHeaderInterceptor
    ): OkHttpClient {

        return OkHttpClient.Builder().addInterceptor(globalHeaderInterceptor)
            .addInterceptor(addAuthCodesHeaderInterceptor)
            .addInterceptor(AddErrorLoggingInterceptor())
            .apply {
                cache(cache)
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
            }.build()
    }

    fun buildPciTokenClient(
        cache: Cache,
        globalHeaderInterceptor: GlobalHeaderInterceptor,
        addPCITokenAuthHeaderInterceptor: AddPCITokenAuthHeaderInterceptor
    ): OkHttpClient {

        return OkHttpClient.Builder().addInterceptor(globalHeaderInterceptor)
            .addInterceptor(addPCITokenAuthHeaderInterceptor)
            .addInterceptor(AddErrorLoggingInterceptor())
            .apply {
                cache(cache)
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
            }.build()
    }

    /**
     * Only global headers and error logging are applied, with no auth header interceptor at all.
     */
    fun buildBasicClient(
        cache: Cache,
        globalHeaderInterceptor: GlobalHeaderInterceptor
    ) = OkHttpClient.Builder().addInterceptor(globalHeaderInterceptor)
        .addInterceptor(AddErrorLoggingInterceptor())
        .apply {
            cache(cache)
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
        }.build()

}
