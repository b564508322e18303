/*
 * Event with restored country iso and phone, plus the loaded model's user type.
 */
package app.sms

import io.parking.core.data.user.UserType

data class RestoredState(
  val userType: UserType?,
  val countryIso: String,
  val phone: String
) : SmsPreferencesEvent()
