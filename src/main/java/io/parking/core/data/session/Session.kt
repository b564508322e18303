/*
 * Holds one parking session as a mutable data class, with snake_case JSON keys mapped to the
 * Kotlin properties through Gson's SerializedName. It links the session's payment source, zone,
 * space, vehicle, fees and transactions, along with its start, purchased-end and end times. Only
 * endTime, fees, id and startTime have defaults; all other values must be supplied.
 */
package io.parking.core.data.session

import com.google.gson.annotations.SerializedName

import io.parking.core.data.lineitem.LineItem
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.session.opensession.ChargingDetails
import io.parking.core.data.space.Space
import io.parking.core.data.vehicle.Vehicle
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.zone.Zone

import org.threeten.bp.OffsetDateTime

/**
 * The startTime default calls OffsetDateTime.now() each time the constructor runs without that
 * argument, so it records construction time rather than a server value.
 */
data class Session(
    var card: Card?,

    var wallet: Wallet?,

    @SerializedName("third_party")
    var thirdParty: String?,

    var currency: String,

    @SerializedName("end_time")
    var endTime: OffsetDateTime? = null,
    var fees: ArrayList<LineItem> = ArrayList(),

    var id: Long = 0,

    @SerializedName("platform_session_id")
    var platformSessionId: String?,

    @SerializedName("charging_details")
    var chargingDetails: ChargingDetails?,

    @SerializedName("initial_purchased_end_time")
    var initialPurchasedEndTime: OffsetDateTime?,

    @SerializedName("purchased_end_time")
    var purchasedEndTime: OffsetDateTime?,

    var space: Space?,

    @SerializedName("start_time")
    var startTime: OffsetDateTime = OffsetDateTime.now(),
    var total: Float,

    @SerializedName("transactions")
    var transactions: ArrayList<Transaction>?,
    var user_id: Long,
    var zone: Zone,
    var vehicle: Vehicle?,
    var entryexittype:String?


) {
    override fun toString(): String {
        // Replaces the generated data-class string, listing all 19 constructor properties in
        // declaration order; nested objects appear through their own toString.
        return "Session(card=$card, wallet=$wallet, thirdParty=$thirdParty, currency=$currency, endTime=$endTime, fees=$fees, id=$id, platformSessionId=$platformSessionId, chargingDetails=$chargingDetails, initialPurchasedEndTime=$initialPurchasedEndTime, purchasedEndTime=$purchasedEndTime, space=$space, startTime=$startTime, total=$total, transactions=$transactions, user_id=$user_id, zone=$zone, vehicle=$vehicle, entryexittype=$entryexittype)"
    }
}
