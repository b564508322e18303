package io.parking.core.data.user

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/** The signed-in account. Only one row is kept. */
@Entity(tableName = "users")
data class User(
    @PrimaryKey var id: Long,
    @SerializedName("first_name") var firstName: String?,
    @SerializedName("last_name") var lastName: String?,
    var email: String?,
    var phone: String?,
    @SerializedName("login_type") var loginType: String?,
    @SerializedName("paypal_id") var paypalId: String?,
    @Embedded @SerializedName("user_settings") var userSettings: UserSettings = UserSettings(),
    @Embedded @SerializedName("gated_token") var gatedToken: GatedToken?,
    var updated: Long = 0
) {
    fun getUserType(): UserType = getUserType(this)
}

/** How the account signs in: with its phone number or its e-mail address. */
enum class UserType { PHONE, EMAIL }

fun getUserType(user: User): UserType = if (user.loginType == "phone") UserType.PHONE else UserType.EMAIL

val User.userType: UserType @JvmName("userType") get() = getUserType(this)

/** The account's SMS receipt and reminder choices. */
data class UserSettings(
    @SerializedName("sms_receipts_enabled") var smsReceiptPrefs: SmsPreferences = SmsPreferences.NEVER_SET,
    @SerializedName("sms_reminders_enabled") var smsReminderPrefs: SmsPreferences = SmsPreferences.NEVER_SET
)

/** A token that opens gates in gated parking. */
data class GatedToken(@SerializedName("user_token") val userToken: String?)

/** The token that starts linking a PayPal account. */
data class PayPalToken(val token: String?)
