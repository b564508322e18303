package io.parking.core.data.session

import com.google.gson.annotations.SerializedName
import io.parking.core.data.lineitem.LineItem
import org.threeten.bp.OffsetDateTime

/** One purchase on a session: the first one, an extension, or the refund of an early exit. */
data class Transaction(
    val type: TransactionType?,
    @SerializedName("start_time") val startTime: OffsetDateTime,
    @SerializedName("end_time") val endTime: OffsetDateTime,
    @SerializedName("line_items") val lineItems: ArrayList<LineItem>
) {
    enum class TransactionType(val value: String) {
        INITIAL("initial"),
        EXTENSION("extension"),
        EARLY_EXIT("early_exit")
    }
}
