/*
 * Turns a Retrofit call into a Single that runs the request asynchronously and wraps every HTTP
 * response, successful or not, in an ApiResponse built with the error parser; only failures
 * reported through onFailure reach onError.
 */
package io.parking.core.data.api

import io.reactivex.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response

/**
 *
 * A rxjava CallAdapter that applies single.
 * @param responseType The type of return value of call
 */
class SingleCallAdapter<R> constructor(private val responseType : Type,
                                       val errorParser: ErrorParser = BasicErrorParser())
  : CallAdapter<R, Single<ApiResponse<R>>> {
  override fun responseType() : Type = responseType

  override fun adapt(call: Call<R>): Single<ApiResponse<R>> {
    val ab = java.util.concurrent.atomic.AtomicBoolean(false)
    val single = Single.create<ApiResponse<R>> {
      single ->
        (if(ab.compareAndSet(false, true)) call else call.clone()).run {
          enqueue(object : retrofit2.Callback<R> {
            override fun onFailure(call: retrofit2.Call<R>, t: Throwable) {
              single.onError(t)
            }

            override fun onResponse(call: retrofit2.Call<R>, response: Response<R>) {
              single.onSuccess(ApiResponse(response, errorParser))
            }
          })
        }
      }
    return single
  }
}
