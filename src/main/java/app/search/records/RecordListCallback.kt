/*
 * Callback that receives a batch of records of one subtype.
 */
package app.search.records

interface RecordListCallback<R: SearchRecord> {
    fun onRecords(records: List<R>)
}
