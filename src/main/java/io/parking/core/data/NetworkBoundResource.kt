/*
 * Merges a database LiveData and an optional network call into one LiveData of Resource. It starts
 * as loading, waits for the first database value and asks shouldFetch. If the answer is no,
 * database values flow out as success. If yes, database values flow as loading while createCall
 * runs. A success is saved on the disk executor, then a new loadFromDb is watched as success; a
 * failure watches the old source again as an error carrying the cached data. init calls
 * loadFromDb, shouldFetch and createCall, so these run before the subclass's own constructor code
 * and must not rely on its properties.
 */
package io.parking.core.data

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.parking.core.data.api.ApiResponse

/**
 * A resource read from the database and, when [shouldFetch] says so, refreshed from the network:
 * the response is saved and the database is read again.
 */
abstract class NetworkBoundResource<ResultType, RequestType>
@MainThread constructor(
    private val appExecutors: AppExecutors,
    val cachePolicy: CachePolicy = CachePolicy.MINUTES
) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()
        // The source is removed on its first value, so shouldFetch is asked only once per
        // resource.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { newData -> setValue(Resource.success(newData)) }
            }
        }
    }

    @MainThread
    private fun setValue(newValue: Resource<ResultType>) {
        // Equal values are skipped, so a database re-emitting the same data does not wake
        // observers again.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<out ResultType?>) {
        val apiResponse = createCall()
        // Cached rows keep showing, as loading with data, while the call is in flight.
        result.addSource(dbSource) { newData -> setValue(Resource.loading(newData)) }
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            if (response.isSuccessful()) {
                appExecutors.diskIO().execute {
                    // A null body skips the save, but the database is still read again.
                    response.body?.let { saveCallResult(it) }
                    appExecutors.mainThread().execute {
                        // addSource has to be called on the main thread, so the new database read
                        // is attached from the main executor.
                        result.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
                    }
                }
            } else {
                // A failure keeps the cached data and adds the error message and the response
                // code.
                result.addSource(dbSource) { newData ->
                    setValue(Resource.error(response.errorMessage, newData, Resource.Error(response.code)))
                }
            }
        }
    }

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract fun loadFromDb(): LiveData<out ResultType?>

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>
}
