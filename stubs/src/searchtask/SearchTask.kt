// Stand-in for Mapbox Search's task and listener types (the Mapbox SDK is not served): a running request
// that can be cancelled (no callback comes after cancel), and a listener for a loaded value.
package searchtask

class SearchTask {
    @Volatile
    var isCancelled = false
        private set

    fun cancel() {
        isCancelled = true
    }
}

interface ResultListener<T> {
    fun onResult(result: T)
    fun onError(e: Exception)
}
