/*
 * Country iso and phone that replace the loaded model's values when set.
 */
package app.sms

data class SmsRestoredState(
  val countryIso: String,
  val phone: String
)
