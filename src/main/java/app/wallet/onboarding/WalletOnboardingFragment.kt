/*
 * A wallet onboarding screen built on WalletPaymentFragment. It loads wallet offers, turns each
 * one into a WalletItem for the base class's pages, and lets the user pick a card and a reload
 * amount before continuing. loadWalletOffers stores the fetched offers in `offers`.
 * observeWalletData and bindWalletItems look up the offer whose id matches the first wallet item,
 * so they depend on that load having succeeded. The chosen charge option lives in
 * paymentSharedViewModel.chargeOptions, which the amount label, the picker and the bindWalletItems
 * default all read or write.
 */
package app.wallet.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.payment.wallet.PaymentModel.WalletItem
import app.payment.wallet.WalletPaymentFragment
import ge.CardPaymentItem
import com.passportparking.mobile.newhaven.R
import app.util.formatRoundedAmount
import io.parking.core.data.Status
import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.quote.Quote
import io.parking.core.data.wallet.Offer
import app.ui.binding.ReloadViewBinding as ViewNewWalletOnboardingBinding
import javax.inject.Inject
import message.MessageConfig
import app.auth.AuthNavigator
import app.ui.amount.reloadAmountPickerSheet
import app.support.viewBinding

class WalletOnboardingFragment : WalletPaymentFragment() {

    /**
     * This is replaced on each successful load and stays null until then. While it is null,
     * bindWalletItems returns early and observeWalletData filters cards by no offer.
     */
    private var offers: List<Offer>? = null
    val viewNewWalletOnboardingBinding by viewBinding(ViewNewWalletOnboardingBinding::bind)
    override val screenTag: String = "select_wallet_onboarding"

    @Inject
    lateinit var onBoardingNavigationEventHandler: AuthNavigator

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_new_wallet_onboarding, container, false)
    }

    override val buttonClickListener: View.OnClickListener get() {
        return paymentClickListener
    }

    private val paymentClickListener = View.OnClickListener {
        onPaymentSelectorClick(it)
    }

    private fun onPaymentSelectorClick(view: View) {

        // The check reads the selector view's item, not the view model. The literal fallback is
        // used when resources is null, for example when the fragment is detached.
        if (viewNewWalletOnboardingBinding.paymentSelector.paymentItem == null) {
            showMessageConfigs(
                MessageConfig.createErrorMessage(
                    resources?.getString(R.string.error_payment_type_required)
                        ?: "Please select a valid payment type to continue"
                )
            )

            return
        }

        // If either the view model's payment item or the wallet details is missing, the click does
        // nothing and shows no message.
        if (viewModel.paymentItem.value != null && paymentSharedViewModel.walletDetails != null) {
            // Only the first loaded offer is consulted here, while observeWalletData and
            // bindWalletItems match offers by wallet id.
            val offer = offers?.firstOrNull()

            val details = offer?.acceptedCards
            // No offers, an offer without accepted cards and an empty card list all end here with
            // the same offers-failed message.
            if (details.isNullOrEmpty()) {
                showErrorMessage(R.string.wallet_offers_loading_failed)
                return
            }

            onBoardingNavigationEventHandler.continueWithCards(router, details)
        }
    }

    private fun bindWalletInfo() {
        viewNewWalletOnboardingBinding.walletInfoText.text = resources?.getString(
            R.string.wallet_info, getStringOrEmpty(R.string.app_name)
        )
        viewNewWalletOnboardingBinding.walletInfoText.visibility = View.VISIBLE
        viewNewWalletOnboardingBinding.paymentSelector.visibility = View.VISIBLE
    }

    override fun loadWalletOffers(callback: (List<WalletItem>?, Quote?) -> Unit) {
        // The fragment is the lifecycle owner, and each emission re-runs this block. The callback
        // can therefore fire once per SUCCESS or ERROR, and it always gets a null quote.
        viewModel.getOffers().observe(this) {

            when (it.status) {

                Status.SUCCESS -> {
                    bindWalletInfo()
                    viewNewWalletOnboardingBinding.confirmButton.setLoading(false)
                    offers = it.data

                    // Each offer becomes a WalletItem keyed by its id, with the OFFER option key,
                    // its currency and its initial charge fee. If data is null, the list is null,
                    // and the callback sees the same values as on ERROR.
                    val list = it.data?.map {
                        WalletItem(
                            it.id,
                            PaymentOption.PaymentOptionKeys.OFFER.name,
                            it.currency,
                            null,
                            it.initialCharge.fee,
                            it.name,
                            null,
                            null
                        )
                    }
                    callback(list, null)
                }

                Status.LOADING -> {
                    viewNewWalletOnboardingBinding.confirmButton.setLoading(true)
                }

                Status.ERROR -> {
                    viewNewWalletOnboardingBinding.confirmButton.setLoading(false)
                    callback(null, null)
                }
            }
        }
    }

    override fun showWalletPages(view: View, list: List<WalletItem>) {
        super.showWalletPages(view, list)
        // Onboarding mode is set after the base class has built the pages. The call is skipped
        // while walletAdapter is null.
        walletAdapter?.setOnboardingMode(true)
        return
    }

    override fun observeWalletData(view: View, quote: Quote?, walletItems: List<WalletItem>) {
        // walletItems must not be empty. The offer is null when offers has not loaded or no id
        // matches.
        val offer = offers?.firstOrNull { (it.id == walletItems[0].walletId) }

        // Without a previously selected method, preselect the first suitable card
        paymentSharedViewModel.selectedMethod.value?.also {
            paymentSelector.paymentItem = it
        } ?: viewModel.loadCards(true)
            .observe(this) {
                when (it.status) {
                    Status.SUCCESS -> {
                        // With a selectedCardId, only that card remains; otherwise all cards do. A
                        // known offer then keeps only card types in its paymentMethods. For
                        // example, with no selected id and an offer listing one type, the first
                        // card of that type is preselected.
                        val cards = it.data?.filter { card ->
                            viewModel.selectedCardId?.let { selectedId -> card.id == selectedId } ?: true
                        }?.let { withScope ->
                            if (offer != null) withScope.filter { card ->
                                offer.paymentMethods.contains(card.type)
                            } else withScope
                        }

                        // When no card survives the filters, the selector and the view model's
                        // card are left unchanged.
                        cards?.firstOrNull()?.let {
                            CardPaymentItem(it)
                        }?.also {
                            paymentSelector.paymentItem = it
                            viewModel.selectCard(it)
                        }
                    }
                    else -> {
                    }
                }
            }

        // The offer's payment methods passed on are null when no offer matched, and the navigator
        // also gets the current selection.
        paymentSelector.setOnClickListener {
            openPaymentMethods(offer, it)
        }

    }

    private fun openPaymentMethods(offer: Offer?, view: View) {
        onBoardingNavigationEventHandler.openPaymentMethods(
            router, this,
            paymentSharedViewModel.selectedMethod.value, offer?.paymentMethods
        )
    }


    override fun bindPaymentMethod(
        view: View, currency: String, fee: Float?, value: Float
    ) {
    }

    override fun bindWalletItems(view: View, walletItems: List<WalletItem>) {

        val offer = offers?.firstOrNull { it.id == walletItems[0].walletId } ?: return

        // The label shows the stored charge option's value and falls back to the offer's initial
        // charge. It is formatted in the offer's currency.
        viewNewWalletOnboardingBinding.reloadAmount.amount.text = formatRoundedAmount(
            paymentSharedViewModel.chargeOptions?.value
                ?: offer.initialCharge.value, offer.currency, view.context
        )
        // Until the picker chooses another, the offer's initial charge is the reload amount sent.
        if (paymentSharedViewModel.chargeOptions == null) paymentSharedViewModel.chargeOptions = offer.initialCharge
        // Tapping the amount opens the picker for this same offer.
        viewNewWalletOnboardingBinding.reloadAmount.container.setOnClickListener {
            showChargePicker(offer, it)
        }
    }

    private fun showChargePicker(offer: Offer, view: View) {
        // setValue indexes offer.chargeOptions, while the picker is filled from
        // offer.offerChargeOptions, so both lists must line up index for index. The preselected
        // index is the first option whose amount equals the current charge value, and it is -1
        // when none matches.
        reloadAmountPickerSheet(
            view.context,
            setValue = { index ->
                val options = offer.chargeOptions[index]
                viewNewWalletOnboardingBinding.reloadAmount.amount.text = formatRoundedAmount(
                    options.value, offer.currency, view.context
                )
                paymentSharedViewModel.chargeOptions = options
            },
            updatePicker = {
                val offerChargeOptions = offer.offerChargeOptions
                setOptions(offerChargeOptions)

                setSelectedIndex(offerChargeOptions.indexOfFirst { option ->
                    option.amount == (paymentSharedViewModel.chargeOptions?.value
                        ?: offer.initialCharge.value)
                })
            })
            .show()
    }
}
