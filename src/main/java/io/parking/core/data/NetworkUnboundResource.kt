/*
 * Wraps one network call as a LiveData of Resource with no database read. It shows loading until
 * the call answers. A success runs saveCallResult on the disk executor and then publishes success
 * with the body. A failure publishes an error with the message and code and no data.
 * saveCallResult does nothing unless a subclass overrides it.
 */
package io.parking.core.data

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.parking.core.data.api.ApiResponse

/**
 * A resource taken from the network alone; a successful response may be saved by [saveCallResult]
 * before it is handed out.
 */
abstract class NetworkUnboundResource<T> @MainThread constructor(private val appExecutors: AppExecutors) {

    private val result = MediatorLiveData<Resource<T>>()

    init {
        result.value = Resource.loading(null)
        val apiResponse = createCall()
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            if (response.isSuccessful()) {
                // The save finishes before success is set, so observers see the data only once it
                // is stored.
                appExecutors.diskIO().execute {
                    response.body?.let { saveCallResult(it) }
                    // The value is set from the main executor, and a null body gives success with
                    // null data.
                    appExecutors.mainThread().execute { result.value = Resource.success(response.body) }
                }
            } else {
                result.value = Resource.error(response.errorMessage, null, Resource.Error(response.code))
            }
        }
    }

    fun asLiveData(): LiveData<Resource<T>> = result

    @WorkerThread
    protected open fun saveCallResult(item: T) {
    }

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<T>>
}
