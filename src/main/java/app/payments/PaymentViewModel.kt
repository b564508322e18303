/*
 * ViewModel holding one SingleLiveEvent of Boolean, enabled, which survives configuration changes.
 */
package app.payments

import androidx.lifecycle.ViewModel

import app.util.SingleLiveEvent

class PaymentViewModel : ViewModel() {
  val enabled = SingleLiveEvent<Boolean>()
}
