/*
 * Gson model of a zone's rate. Block chains describe the price schedule, increments list the
 * durations that can be bought, and shortcuts are fixed offers. The derived flags look only at
 * shortcuts and increments.rates, so blockChains and feeIncrements play no part in whether a rate
 * counts as usable. Of these types, only Shortcut is Parcelable, and it is written and read field
 * by field.
 */
package io.parking.core.data.rate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.parking.core.data.lineitem.LineItem
import org.threeten.bp.OffsetDateTime

/**
 * A zone's prices from a start time: the chains of rate blocks, the durations that can be bought
 * (increments) with their fees, and shortcuts, fixed durations at a fixed fee.
 */
data class Rate(
    @SerializedName("block_chains") val blockChains: List<BlockChain>?,
    val currency: String?,
    val shortcuts: ArrayList<Shortcut>?,
    val timezone: String?,
    @SerializedName("is_open") val isOpen: Boolean,
    @SerializedName("created_at") val createdAt: OffsetDateTime?,
    @SerializedName("min_duration") val minDuration: Long?,
    @SerializedName("max_duration") val maxDuration: Long?,
    val increments: Increments?,
    @SerializedName("fee_increments") val feeIncrements: List<FeeIncrement>?
) {
    /**
     * False both when shortcuts is null and when it is an empty list.
     */
    val hasShortcuts: Boolean get() = !shortcuts.isNullOrEmpty()

    /**
     * For example, two shortcuts with increments null or with an empty rates list give true. Any
     * single increment rate makes it false.
     */
    val isShortcutsOnly: Boolean get() = hasShortcuts && increments?.rates.isNullOrEmpty()

    /**
     * A rate with neither shortcuts nor increment rates is not valid, even when isOpen is true.
     */
    val hasValidRates: Boolean get() = hasShortcuts || !increments?.rates.isNullOrEmpty()

    /** key is the query parameter that carries the id a legacy rate is asked for. */
    enum class Type(val key: String) {
        // For example, SPACE sends the id as space_id.
        SPACE("space_id"),
        VEHICLE("vehicle_id")
    }

    data class BlockChain(
        @SerializedName("max_fare") val maxFare: Float?,
        val blocks: List<Block>,
        val type: String?
    )

    data class Block(
        val increment: Long?,
        val label: String?,
        val name: String?,
        @SerializedName("parking_fee") val parkingFee: Float?,
        @SerializedName("start_time") val startTime: String?,
        @SerializedName("end_time") val endTime: String?,
        @SerializedName("type") val blockType: String?
    ) {
        /**
         * Matches blockType against the enum names while ignoring case, so "flat" and "FLAT" both
         * give FLAT. A null or unknown string gives UNDEFINED, so it never throws the way valueOf
         * would.
         */
        fun type(): BlockType =
            BlockType.values().firstOrNull { it.name.equals(blockType, ignoreCase = true) } ?: BlockType.UNDEFINED
    }

    enum class BlockType { FREE, FLAT, VARIABLE, CLOSED, UNDEFINED }

    data class Increments(val rates: List<Increment>)

    data class Increment(val increment: Long, val fees: Fees)

    data class Fees(@SerializedName("parking_fee") val parkingFee: Float)

    /**
     * totalFees is nullable, so a fee increment can list a duration without a price.
     */
    data class FeeIncrement(val increment: Long, @SerializedName("total_fees") val totalFees: LineItem?)

    /** duration is in minutes; source names where the shortcut comes from, so it can be hidden. */
    data class Shortcut(
        val description: String?,
        val label: String?,
        val name: String?,
        val duration: Long,
        @SerializedName("parking_fee") val parkingFee: Float,
        val source: String?
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * The write order must match createFromParcel's read order exactly: three strings, a long,
         * a float, then a string. Moving one write shifts every later value.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(description)
            out.writeString(label)
            out.writeString(name)
            out.writeLong(duration)
            out.writeFloat(parkingFee)
            out.writeString(source)
        }

        companion object CREATOR : Parcelable.Creator<Shortcut> {
            /**
             * The positional arguments follow the constructor's order (description, label, name,
             * duration, parkingFee, source), and that is also the order writeToParcel writes them.
             */
            override fun createFromParcel(parcel: Parcel) = Shortcut(
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readLong(), parcel.readFloat(), parcel.readString()
            )

            override fun newArray(size: Int): Array<Shortcut?> = arrayOfNulls(size)
        }
    }
}
