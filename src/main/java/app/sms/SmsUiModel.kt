/*
 * Event carrying the loaded SMS flags, user type, country iso and national number.
 */
package app.sms

import io.parking.core.data.user.UserType

data class SmsUiState(
  val smsReceiptsEnabled: Boolean,
  val smsRemindersEnabled: Boolean,
  val userType: UserType?,
  val userIso: String,
  val mobileNationalNumber: String
) : SmsPreferencesEvent()
