/*
 * Reports load completion with a writer for updates, or the failure.
 */
package app.search.records

interface RecordsLoadCallback {
    fun onLoaded(writer: RecordWriter)
    fun onError(error: Exception)
}
