package app.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.parking.core.data.Resource
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletRepository

/** A wallet's history for WalletTransactionsFragment, newest first so each month's rows are adjacent. */
class WalletTransactionsViewModel(private val walletRepository: WalletRepository) : ViewModel() {

    fun getTransactions(walletId: Long): LiveData<Resource<List<Wallet.Transaction>>> =
        walletRepository.getTransactions(walletId)
}
