/*
 * Carries a payment item and a flag marking it as not yet applied.
 */
package wallet.edit

import androidx.lifecycle.ViewModel
import fe.PaymentItem

class SharedEditWalletViewModel : ViewModel() {
    var pendingSelection: Boolean = false
    var paymentItem: PaymentItem? = null
}
