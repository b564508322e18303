/*
 * Saves and loads a whole record list; either call may throw IOException.
 */
package app.search.records

import java.io.IOException

interface RecordStore<R: SearchRecord> {
    @Throws(IOException::class)
    fun saveRecords(records: List<R>)

    @Throws(IOException::class)
    fun loadRecords(): List<R>
}
