// Stand-in for Mapbox Search's history data provider (the Mapbox SDK is not served): keeps the user's
// search records by id, written through RecordWriter, and reports them to listeners.
package app.search.records

import searchtask.ResultListener

class SearchClient : RecordWriter {
    private val records = LinkedHashMap<String, SearchRecord>()

    override fun deleteRecords(ids: Iterable<String>) {
        ids.forEach { records.remove(it) }
    }

    override fun upsertRecords(records: Iterable<SearchRecord>) {
        records.forEach { this.records[it.id] = it }
    }

    /** Reports the records now, most recently written last. */
    fun addListener(listener: ResultListener<List<SearchRecord>>) {
        listener.onResult(records.values.toList())
    }
}
