/*
 * Loader result with the user's SMS flags, country iso and national number; kept as the current
 * model.
 */
package app.sms

import io.parking.core.data.user.UserType

data class SmsSettings(
  val userType: UserType?,
  val userSmsReceiptsEnabled: Boolean,
  val userSmsReminderEnabled: Boolean,
  val userIso: String,
  val phoneNationalNo: String
) : SmsPreferencesUiState()
