/*
 * Connects the payment-details screen to the wallet and user repositories. It forwards wallet
 * creation and exposes the user id as LiveData.
 */
package app.wallet.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import fe.PaymentItem
import io.parking.core.data.Resource
import io.parking.core.data.user.UserRepository
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletRepository

class PaymentDetailsViewModel(
    private val userRepository: UserRepository,
    private val walletRepository: WalletRepository
) :
    ViewModel() {

    /**
     * Passes only the item's paymentData to the repository, together with the given amounts.
     */
    fun createWallet(id: Long, paymentItem: PaymentItem, amount: Float, chargeOption: Float): LiveData<Resource<Wallet>> {
        return walletRepository.createWallet(id, paymentItem.paymentData, amount, chargeOption)
    }

    /**
     * Each read fetches the repository's LiveData anew.
     */
    val userId: LiveData<Long>
        get() = userRepository.getUserIdLiveData()
}
