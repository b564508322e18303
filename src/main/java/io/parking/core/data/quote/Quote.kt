/*
 * Room row and Gson shape of a quote, with id as the primary key that QuoteDao.getQuote looks up.
 * The serialized names map the server's snake_case JSON fields onto these properties. Every
 * property has a default, so the class has a no-argument constructor.
 */
package io.parking.core.data.quote

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import io.parking.core.data.payments.PaymentOption
import org.threeten.bp.OffsetDateTime

/** A priced offer to park in a zone for a time, with the ways it can be paid. */
@Entity(tableName = "quotes")
class Quote {
    @PrimaryKey
    var id: Long = 0
    @SerializedName("start_time")
    var startTime: OffsetDateTime? = null
    @SerializedName("end_time")
    var endTime: OffsetDateTime? = null
    @SerializedName("zone_id")
    var zoneId: Int = 0
    var timezone: String? = null
    @SerializedName("passport_is_merchant_of_record")
    var passportIsMerchantOfRecord: Boolean = false
    @SerializedName("space_id")
    var spaceId: Int? = null
    @SerializedName("vehicle_id")
    var vehicleId: Int? = null
    var currency: String? = null
    /**
     * An empty list makes isWalletOnly false and acceptedCards empty, whatever the options hold.
     */
    @SerializedName("payment_options")
    var paymentOptions: ArrayList<PaymentOption> = ArrayList()
}
