/*
 * Builds one network-backed resource per call, and each turns a WalletService request into
 * LiveData of a Resource for the screens. Each anonymous resource supplies createCall, which makes
 * the request. For wallets and offers it also supplies saveCallResult, which writes the reply
 * through WalletDao or OfferDao. Nothing is read back from those DAOs here.
 */
package io.parking.core.data.wallet

import androidx.lifecycle.LiveData
import io.parking.core.data.AppExecutors
import io.parking.core.data.NetworkUnboundResource
import io.parking.core.data.Resource

/** Wallets and offers come from the server on every call; each one received is kept. */
class WalletRepository(
    private val appExecutors: AppExecutors,
    private val walletDao: WalletDao,
    private val offerDao: OfferDao,
    private val service: WalletService
) {

    /** forceRefresh is accepted for the callers; every call asks the server. */
    fun getWallets(forceRefresh: Boolean = false): LiveData<Resource<List<Wallet>>> =
        object : NetworkUnboundResource<List<Wallet>>(appExecutors) {
            override fun saveCallResult(item: List<Wallet>) {
                // The spread turns the list into the vararg array that the DAO's insert takes.
                walletDao.insert(*item.toTypedArray())
            }

            override fun createCall() = service.getWallets()
        }.asLiveData()

    fun getOffers(): LiveData<Resource<List<Offer>>> =
        object : NetworkUnboundResource<List<Offer>>(appExecutors) {
            override fun saveCallResult(item: List<Offer>) {
                offerDao.insert(*item.toTypedArray())
            }

            override fun createCall() = service.getOffers()
        }.asLiveData()

    /**
     * chargeOption is sent as recharge_amount: createWallet(7, data, 20f, 10f) posts offer_id 7,
     * amount 20 and recharge_amount 10.
     */
    fun createWallet(offerId: Long, paymentData: Any?, amount: Float, chargeOption: Float): LiveData<Resource<Wallet>> =
        object : NetworkUnboundResource<Wallet>(appExecutors) {
            override fun saveCallResult(item: Wallet) {
                walletDao.insert(item)
            }

            override fun createCall() =
                service.createWallet(WalletService.CreateWalletBody(offerId, paymentData, amount, chargeOption))
        }.asLiveData()

    fun getWallet(walletId: Long): LiveData<Resource<Wallet>> =
        object : NetworkUnboundResource<Wallet>(appExecutors) {
            override fun saveCallResult(item: Wallet) {
                walletDao.insert(item)
            }

            override fun createCall() = service.getWallet(walletId)
        }.asLiveData()

    fun updateWallet(walletId: Long, paymentData: Any?, autoRecharge: Boolean, rechargeAmount: Float?): LiveData<Resource<Wallet>> =
        object : NetworkUnboundResource<Wallet>(appExecutors) {
            override fun saveCallResult(item: Wallet) {
                walletDao.insert(item)
            }

            // autoRecharge is always part of the body, while rechargeAmount may be null.
            override fun createCall() =
                service.updateWallet(walletId, WalletService.UpdateWalletBody(paymentData, autoRecharge, rechargeAmount))
        }.asLiveData()

    /** Newest first, as the server sends them. */
    fun getTransactions(walletId: Long): LiveData<Resource<List<Wallet.Transaction>>> =
        object : NetworkUnboundResource<List<Wallet.Transaction>>(appExecutors) {
            // Only createCall is overridden, so this repository writes no transaction to any DAO.
            override fun createCall() = service.getTransactions(walletId)
        }.asLiveData()
}
