/*
 * Adapts a Retrofit call into LiveData that starts the call the first time it gains an active
 * observer and posts a single ApiResponse, built either from the HTTP response or from the network
 * failure.
 */
package io.parking.core.data.api

import androidx.lifecycle.LiveData

import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * A Retrofit call adapter which uses live data as its API.
 */
class LiveDataCallAdapter<R>(
    private val responseType: Type,
    private val errorParser: ErrorParser = BasicErrorParser()
) : CallAdapter<R, LiveData<ApiResponse<R>>> {

    override fun responseType() = responseType

    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
        return object : LiveData<ApiResponse<R>>() {
            var started = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                // compareAndSet lets only the first activation enqueue the call; later observers
                // receive the already posted value instead of triggering a new request.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {
                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            postValue(ApiResponse(response, errorParser))
                        }

                        override fun onFailure(call: Call<R>, throwable: Throwable) {
                            // A transport failure yields an ApiResponse with code 500 and the
                            // throwable's message.
                            postValue(ApiResponse(throwable))
                        }
                    })
                }
            }
        }
    }
}
