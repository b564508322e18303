/*
 * Room entity and Gson model for a stored payment card, also written by hand as a Parcelable so it
 * can travel in Android bundles. writeToParcel and the nested Creator must handle the same fields
 * in the same order, including the two-int encoding of the nullable default flag. The updated
 * column is marked transient, so Gson skips it; it holds the value the DAO queries compare
 * against.
 */
package io.parking.core.data.payments.cards

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

/** Form of payment. Eg.: Visa '2241', MasterCard '5223', Google Wallet, etc. */
@Entity(tableName = "cards")
data class Card(
    @PrimaryKey @ColumnInfo(name = "id")
    @SerializedName("id") val id: Long,
    val month: Int,
    val year: Int,
    @SerializedName("nickname") val name: String? = null,
    val bin: String? = null,
    // TODO: derive from `number`?
    val tail: String,
    val type: String,
    @SerializedName("postal_code") val postalCode: String?,
    @SerializedName("default") val isDefault: Boolean?,

    @ColumnInfo(defaultValue = "0")
    @Transient
    var updated: Long = 0
) : Parcelable {
    companion object Type {
        const val VISA = "visa"
        const val MASTERCARD = "mastercard"
        const val AMEX = "amex"
        const val DISCOVER = "discover"
        const val GOOGLEPAY = "googlepay"
        const val PAYPAL = "paypal"
        const val WALLET = "wallet"

        @JvmField
        val CREATOR: Parcelable.Creator<Card> = Creator()
    }

    /**
     * Zero because the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(month)
        out.writeInt(year)
        out.writeString(name)
        out.writeString(bin)
        out.writeString(tail)
        out.writeString(type)
        out.writeString(postalCode)
        // nullable flag: 0 for null, else 1 followed by the value
        if (isDefault == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDefault) 1 else 0)
        }
        out.writeLong(updated)
    }

    class Creator : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card {
            // Reads in exactly the order writeToParcel writes. tail and type are asserted
            // non-null, so a null there throws. For isDefault, a leading 0 gives null and reads
            // nothing more, 1 then 0 gives false, and 1 then 1 gives true.
            return Card(
                id = parcel.readLong(),
                month = parcel.readInt(),
                year = parcel.readInt(),
                name = parcel.readString(),
                bin = parcel.readString(),
                tail = parcel.readString()!!,
                type = parcel.readString()!!,
                postalCode = parcel.readString(),
                isDefault = if (parcel.readInt() ==
                    0) null else parcel.readInt() != 0,
                updated = parcel.readLong()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * expects.
         */
        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }
}
