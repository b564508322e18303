/*
 * Values the user enters, passed to the updater when SMS preferences are saved.
 */
package app.sms

data class SmsNewSettings(
  val nationalNumber: String,
  val mobileNumberWithCode: String,
  val smsReceiptsEnabled: Boolean,
  val smsRemindersEnabled: Boolean
)
