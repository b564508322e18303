/*
 * Holds the payment choice that several screens share, in LiveData and plain fields, and turns a
 * Google Pay token into a selection. setSelectedMethod posts the chosen item, but a PayPal choice
 * is swapped out asynchronously for a PayPalSelection built from the user's paypalId.
 * updatePaymentWithGPayToken fetches and saves a PCI token, then exchanges the Google Pay token
 * for a payment token. It then re-wraps the current selection with that token, and a new-wallet
 * selection reads walletDetails, which must be set beforehand. Failures are reported as string
 * resource ids through errorMessage.
 */
package app.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment.wallet.PaymentModel
import com.passportparking.mobile.newhaven.R
import fe.PaymentItem
import fe.PaymentItem.PaymentMethodKind
import ge.GooglePaySelection
import paymentselection.NewWalletSelection
import ge.PayPalSelection
import app.payment.selection.WalletSelection
import io.parking.core.data.auth.PCITokenRepository
import io.parking.core.data.payments.PCIPaymentRepository
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.user.UserRepository
import io.parking.core.data.wallet.ChargeOptions
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletPurchaseData
import kotlinx.coroutines.launch
import logging.Logger

class SelectedPaymentSharedViewModel(
    private val userRepository: UserRepository,
    private val pciTokenRepository: PCITokenRepository,
    private val pciPaymentRepository: PCIPaymentRepository
) : ViewModel() {

    val progressVisible: MutableLiveData<Boolean> = MutableLiveData()
    val cardsVisible: MutableLiveData<Boolean> = MutableLiveData()
    val walletsVisible: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds a string resource id such as R.string.error_network, posted from coroutines.
     */
    val errorMessage: MutableLiveData<Int> = MutableLiveData()

    val selectedCard: MutableLiveData<Card> = MutableLiveData()
    /**
     * Written with postValue, so reading value right after setSelectedMethod can still return the
     * previous item.
     */
    val selectedMethod: MutableLiveData<PaymentItem> = MutableLiveData()

    var wallet: Wallet? = null
    /**
     * Supplies the wallet id, name, label, amounts, currency and position when a Google Pay token
     * completes a new-wallet purchase.
     */
    var walletDetails: PaymentModel.WalletItem? = null
    var chargeOptions: ChargeOptions? = null

    /**
     * Changed only through setProcessing and reset, and kept apart from progressVisible.
     */
    var isProcessing: Boolean = false
        private set

    /**
     * Uses setValue, so it runs on the main thread; wallet, chargeOptions, selectedCard, the
     * visibility flags and isWalletSelected keep their values.
     */
    fun reset() {
        isProcessing = false
        progressVisible.value = false
        selectedMethod.value = null
        walletDetails = null
    }

    fun setProgressVisible(visible: Boolean) {
        progressVisible.value = visible
    }

    fun setProcessing(processing: Boolean) {
        isProcessing = processing
    }

    fun setCardsVisible(visible: Boolean) {
        cardsVisible.value = visible
    }

    fun setWalletsVisible(visible: Boolean) {
        walletsVisible.value = visible
    }

    /** The confirm screens' names for the selection. */
    val paymentSelection: MutableLiveData<PaymentItem> get() = selectedMethod
    fun setPaymentSelection(method: PaymentItem) = setSelectedMethod(method)
    fun clear() = reset()

    /** A wallet-only quote's wallet was chosen, to be funded first. */
    var isWalletSelected = false
        private set

    fun setWalletSelected(selected: Boolean) {
        isWalletSelected = selected
    }

    fun setSelectedWallet(wallet: Wallet) {
        this.wallet = wallet
    }

    fun setSelectedCard(card: Card) {
        selectedCard.value = card
    }

    /**
     * Every path posts the new value asynchronously, and the PayPal path first waits for the user
     * load.
     */
    fun setSelectedMethod(method: PaymentItem) {
        if (method.kind == PaymentMethodKind.PAYPAL) {
            viewModelScope.launch {
                val userResource = userRepository.loadAsync()
                // If the user data or its paypalId is null, nothing is posted and the earlier
                // selection stays.
                userResource.data?.paypalId?.let {
                    selectedMethod.postValue(PayPalSelection(it.toLong()))
                }
            }

        } else {
            // postValue allows calls from any thread, because the value is delivered on a later
            // main-thread pass.
            selectedMethod.postValue(method)
        }
    }

    /**
     * Returns the Job from launch, so the caller can wait for the exchange or cancel it.
     */
    fun updatePaymentWithGPayToken(gPayToken: String) = viewModelScope.launch {
        // A fresh PCI token is fetched and stored before the Google Pay token is exchanged.
        val tokenResource = userRepository.getPCITokenAsync()
        // The error field is checked before the data, so a resource that has an error fails here
        // even if it also has data.
        if (tokenResource.error != null) {
            Logger.log("${tokenResource.error}: ${tokenResource.message}")
            errorMessage.postValue(R.string.error_network)
            return@launch
        }
        val pciToken = tokenResource.data
        if (pciToken == null) {
            errorMessage.postValue(R.string.error_network)
            return@launch
        }
        pciTokenRepository.save(pciToken)

        val paymentResource = pciPaymentRepository.getPCITokenAsync(gPayToken)
        val paymentToken = paymentResource.data
        if (paymentToken != null) {
            // Branches on the kind of the selection current at this point, after both suspending
            // calls have finished.
            when {
                selectedMethod.value?.kind == PaymentMethodKind.NEW_WALLET -> {
                    // A NEW_WALLET kind that is not a NewWalletSelection leaves purchaseData null,
                    // giving a null cardId and an empty cardType; without walletDetails the id
                    // becomes 0L, the strings empty, the amounts 0f and the position null.
                    val purchaseData = (selectedMethod.value as? NewWalletSelection)?.purchaseData
                    val wallet = WalletPurchaseData(
                        purchaseData?.cardId,
                        purchaseData?.cardType ?: "",
                        walletDetails?.walletId ?: 0L,
                        walletDetails?.name ?: "",
                        walletDetails?.label ?: "",
                        walletDetails?.amount ?: 0f,
                        walletDetails?.offerCost ?: 0f,
                        walletDetails?.currency ?: "",
                        walletDetails?.position,
                        paymentToken.token
                    )
                    // Goes back through setSelectedMethod, and because the kind is not PAYPAL the
                    // selection is posted directly.
                    setSelectedMethod(NewWalletSelection(wallet))
                    return@launch
                }
                selectedMethod.value?.kind == PaymentMethodKind.WALLET -> {
                    val selection = (selectedMethod.value as? WalletSelection)
                    // If a WALLET-kind item is not a WalletSelection, the selection is left as it
                    // was.
                    if (selection != null) {
                        setSelectedMethod(WalletSelection(selection.wallet, paymentToken.token))
                    }
                    return@launch
                }
                else -> {
                    // This branch has no return, so execution continues to the check below, which
                    // reports an error only if the resource also carries one.
                    setSelectedMethod(GooglePaySelection(paymentToken.token))
                }
            }
        }
        // Reached when no payment token came back or when the else branch falls through; for
        // example, null data logs the error and posts R.string.error_network.
        if (paymentResource.data == null || paymentResource.error != null) {
            Logger.log("${paymentResource.error}: ${paymentResource.message}")
            errorMessage.postValue(R.string.error_network)
        }
    }
}
