package app.search.records

/**
 * [RecordWriter] instances are responsible for updating underlying storage of records.
 */
interface RecordWriter {
    /**
     * Removes the records with the given ids.
     */
    fun deleteRecords(ids: Iterable<String>)
    /**
     * Adds the given records, or replaces records that already exist.
     */
    fun upsertRecords(records: Iterable<SearchRecord>)
}
