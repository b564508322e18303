/*
 * Room row and Gson shape of a session opened at a gate or charger. It is keyed by the string id
 * that SessionRepository.getOpenSessionDetails loads and stores. The nested types are JSON shapes,
 * not tables, and none is marked @Embedded, so Room stores them, like the date fields, only
 * through type converters. Money values arrive as strings together with a currency code, not as
 * numbers.
 */
package io.parking.core.data.session.opensession

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import io.parking.core.data.vehicle.Vehicle
import org.threeten.bp.OffsetDateTime

/** A session opened at a gate or an EV charger, as the facility reports it. */
@Entity(tableName = "sessions_gated")
data class OpenSessionDetails(
    @SerializedName("facilitator_client_name") val facilitatorClientName: String?,
    @SerializedName("created_at") val createdAt: OffsetDateTime?,
    @SerializedName("total_duration") val totalDuration: Double,
    @SerializedName("facilitator_name") val facilitatorName: String?,
    val transactions: ArrayList<Transaction>?,
    val zone: Zone,
    @SerializedName("start_time") val startTime: OffsetDateTime,
    @SerializedName("end_time") val endTime: OffsetDateTime?,
    @SerializedName("account_id") val accountId: String?,
    @SerializedName("bound_operator_id") val boundOperatorId: String?,
    @SerializedName("facilitator_client_id") val facilitatorClientId: String?,
    @SerializedName("zone_id") val zoneId: String?,
    @SerializedName("entry_exit_type") val entryExitType: String?,
    @SerializedName("updated_at") val updatedAt: OffsetDateTime?,
    @SerializedName("legacy_user_id") val legacyUserId: String?,
    val payment: Payment,
    @SerializedName("facilitator_id") val facilitatorId: String?,
    @SerializedName("total_fees") val totalFees: TotalFees?,
    @SerializedName("meta_data") val metaData: MetaData?,
    @PrimaryKey val id: String,
    @SerializedName("reference_id") val referenceId: String?,
    @SerializedName("facilitator_user_id") val facilitatorUserId: String?,
    val vehicle: Vehicle?
) {
    /**
     * A separate type from session.Transaction. Its type is a free string, and fees take the place
     * of line items.
     */
    data class Transaction(val type: String?, val fees: Fees?)

    /**
     * Each amount is a string, so it has to be parsed before any arithmetic.
     */
    data class Fees(
        @SerializedName("convenience_fee") val convenienceFee: String,
        val tax: String,
        @SerializedName("parking_fee") val parkingFee: String,
        @SerializedName("currency_code") val currencyCode: String
    )

    /**
     * Carries only the zone's number and name, not the full zone model.
     */
    data class Zone(val number: String?, val name: String?)

    data class Payment(val wallet: WalletInfo?)

    /**
     * The wallet id is a string here, unlike the numeric wallet ids in the session Payment body.
     */
    data class WalletInfo(val id: String?)

    data class TotalFees(val amount: String?, @SerializedName("currency_code") val currencyCode: String)

    /**
     * Holds the EV charging usage. It is null when the charging details are missing.
     */
    data class MetaData(@SerializedName("charging_details") val chargingDetails: ChargingDetails?)
}
