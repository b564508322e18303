package app.search.records

import com.mapbox.search.internal.bindgen.UserRecordsLayer

/**
 * CoreRecordWriter Search implementation of [RecordWriter] that passes through core [UserRecordsLayer] fields
 * to provide core with updates
 */
class CoreRecordWriter(private val coreLayer: UserRecordsLayer): RecordWriter {

    override fun deleteRecords(ids: Iterable<String>) {
        // The core layer takes a List, so the ids are copied into one first.
        coreLayer.removeMulti(ids.toList())
    }

    override fun upsertRecords(records: Iterable<SearchRecord>) {
        // Only the fields that toUserRecord copies reach core. Address, phone, metadata and
        // attributes are not sent.
        coreLayer.upsertMulti(records.map { record -> record.toUserRecord() })
    }
}
