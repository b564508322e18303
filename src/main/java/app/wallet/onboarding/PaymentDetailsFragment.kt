/*
 * Runs the onboarding payment-details screen that funds a new wallet. It shows the wallet amount
 * as fees, mirrors the method chosen in an activity-scoped shared view model into the payment
 * selector, and on a throttled button press asks PaymentDetailsViewModel to create the wallet. The
 * returned resource drives the button's loading state. On success it marks onboarding completed
 * for the current user, plays Mastercard Sonic or Visa branding depending on the card type, and
 * finishes onboarding only when that animation ends.
 */
package app.wallet.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.mastercard.sonic.widget.SonicView
import com.passportparking.mobile.newhaven.R
import com.visa.SensoryBrandingView
import app.payment.SelectedPaymentSharedViewModel
import fe.PaymentItem
import ge.CardPaymentItem
import ge.GooglePaySelection
import ge.PayPalSelection
import message.MessageConfig
import app.payment.wallet.PaymentModel
import io.parking.core.data.Status
import io.parking.core.data.lineitem.LineItem
import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.usersettings.UserSettingsProvider
import io.parking.core.ui.widgets.fees.FeeView
import java.util.Locale
import javax.inject.Inject
import app.ui.binding.ViewPaymentDetailsBinding
import com.mastercard.sonic.controller.SonicCompleteListener
import com.mastercard.sonic.controller.SonicPrepareListener
import app.di.Injector as Analytics
import app.session.ui.addIfNotNull
import app.session.ui.playVisaBranding
import app.session.ui.throttledClicks as throttleClicks
import app.support.viewBinding
import app.auth.AuthNavigator
import app.ui.base.BasePaymentFragment
import com.mastercard.sonic.controller.SonicEnvironment
import com.mastercard.sonic.controller.SonicType

class PaymentDetailsFragment(args: Bundle) : BasePaymentFragment(args) {

    /**
     * Used in initPaymentClients to obtain the shared view model from the activity's
     * ViewModelProvider, so every fragment of that activity sees the same selection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var onBoardingNavigationEventHandler: AuthNavigator

    @Inject
    lateinit var userSettings: UserSettingsProvider

    @Inject
    lateinit var viewModel: PaymentDetailsViewModel

    /**
     * Set only in initPaymentClients. observeViewModels and updateFees read it, so that method
     * must have run first or the lateinit access throws.
     */
    private lateinit var paymentSharedViewModel: SelectedPaymentSharedViewModel

    private val paymentDetailsBinding: ViewPaymentDetailsBinding by viewBinding(ViewPaymentDetailsBinding::bind)

    /**
     * Returned by screenTag on every read, so changing this var changes the tag reported
     * afterwards.
     */
    private var screenName = "payment_details_onboarding"

    override val screenTag: String get() {
        return screenName
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bindToolbarWithDefaults(paymentDetailsBinding.toolbar, true)
        observeViewModels(view)
        updateFees(view)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_payment_details, container, false)
    }

    override fun initPaymentClients() {
        super.initPaymentClients()
        Analytics.inject(this)
        // Fails when the fragment is not attached, because the shared view model must be scoped to
        // a real activity.
        val activity = activity ?: throw Exception("Invalid Activity")
        paymentSharedViewModel = ViewModelProvider(activity as FragmentActivity, viewModelFactory)
            .get(SelectedPaymentSharedViewModel::class.java)
    }

    private fun observeViewModels(view: View) {
        paymentSharedViewModel.selectedMethod.observe(this) {
            paymentDetailsBinding.paymentSelector.paymentItem = it
        }

        // Captured by both the selectedCard observer and the click handler. It stays null until
        // selectedCard first emits, so a press before then shows the "payment type required"
        // message.
        var selectedPaymentItem: PaymentItem? = null
        paymentSharedViewModel.selectedCard.observe(this) {
            // The wallet's card type decides which selector item represents the chosen card
            val cardType = paymentSharedViewModel.selectedMethod.value?.paymentData?.walletItem?.cardType
            // Comparing against the enum name lowercased with Locale.ROOT gives "googlepay" and
            // "paypal" on every device locale, independent of locale-specific case rules.
            val item: PaymentItem = if (cardType == PaymentOption.PaymentMethodTypes.GOOGLEPAY.name.lowercase(Locale.ROOT)) {
                GooglePaySelection("")
            } else if (cardType == PaymentOption.PaymentMethodTypes.PAYPAL.name.lowercase(Locale.ROOT)) {
                PayPalSelection(0L)
            } else {
                CardPaymentItem(it)
            }
            selectedPaymentItem = item
            paymentDetailsBinding.paymentSelector.paymentItem = item
        }

        // Read once when observers are set up, so the click handlers below keep this snapshot of
        // walletDetails.
        val paymentItem = paymentSharedViewModel.walletDetails
        paymentDetailsBinding.paymentSelector.setOnClickListener {
            // The options list comes from the bundle key written in newInstance. It is null if the
            // fragment was built without it.
            onBoardingNavigationEventHandler.showPaymentSelection(
                router,
                this,
                paymentItem?.paymentItem,
                args.getStringArrayList("WALLET_PAYMENT_OPTIONS")
            )
        }

        subscriptions.addIfNotNull(
            paymentDetailsBinding.loadingButton.button?.throttleClicks()?.subscribe {
                val selectedItem = selectedPaymentItem
                if (selectedItem != null && paymentItem != null) {
                    createWalletAndObserve(view, paymentItem, selectedItem as CardPaymentItem)
                } else {
                    // Falls back to the literal English text when resources are unavailable.
                    showMessageConfigs(
                        MessageConfig.of(
                            resources?.getString(R.string.error_payment_type_required)
                                ?: "Please select a valid payment type to continue"
                        )
                    )
                }
            }
        )
    }

    /**
     * Both line items carry the same amount, and the total repeats it. For amount 20f this gives
     * funds 20, balance 20 and total 20. With no wallet details the amount is 0f and the currency
     * is empty.
     */
    private fun updateFees(view: View) {
        val walletDetails = paymentSharedViewModel.walletDetails
        val amount = walletDetails?.amount ?: 0f
        val currency = walletDetails?.currency ?: ""

        val lineItems = listOf(
            LineItem(FeeView.FeeType.WALLET_FUNDS.toString(), amount),
            LineItem(FeeView.FeeType.WALLET_BALANCE.toString(), amount)
        )
        paymentDetailsBinding.feeView.setFeesWithWalletTotal(currency, lineItems, amount)
    }

    private fun createWalletAndObserve(view: View, walletItem: PaymentModel.WalletItem, card: CardPaymentItem) {
        val id = walletItem.walletId
        val amount = walletItem.amount ?: 0f
        val chargeOptions = paymentSharedViewModel.chargeOptions
        // With no charge options, or a null current value, the charge equals the wallet amount.
        // For example, amount 25f gives chargeOption 25f.
        val chargeOption = chargeOptions?.value ?: amount

        // Each press starts a new request and a new observer tied to the fragment's lifecycle. The
        // loading button reflects whichever resource emits last.
        viewModel.createWallet(id, card, amount, chargeOption).observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // A null user id is skipped, so the onboarding flag is written only for a
                    // known user.
                    viewModel.userId.observe(this) { id -> id?.also { userId -> userSettings.setOnboardingFlowCompleted(userId, true) } }
                    // An exact, case-sensitive match: any other type string, including other
                    // casings, takes the Visa branding branch.
                    if (card.card.type == "mastercard") {
                        view.findViewById<SensoryBrandingView>(R.id.sensoryBranding)?.visibility = View.GONE
                        view.findViewById<SonicView>(R.id.masterSensoryBranding)?.visibility = View.VISIBLE
                        // Sonic playback is two-step. Prepare must report onPrepared before play
                        // is called on the now-visible SonicView.
                        sonicController.prepare(
                            SonicType.SOUND_AND_ANIMATION,
                            "checkout",
                            SonicEnvironment.PRODUCTION,
                            sonicMerchant,
                            context = activity as Context,
                            listener = object : SonicPrepareListener {
                                override fun onPrepared(i: Int) {
                                    sonicController.play(view.findViewById<SonicView>(R.id.masterSensoryBranding), object : SonicCompleteListener {
                                            override fun onComplete(i: Int) {
                                                // The button stays in its loading state through the
                                                // whole animation and is released only here, right
                                                // before leaving the flow.
                                                paymentDetailsBinding.loadingButton.setLoading(false)
                                                onBoardingNavigationEventHandler.finishOnboarding(router)
                                            }
                                        }
                                    )
                                }
                            }
                        )
                    } else {
                        // Hides the Sonic view so that only the Visa branding view can show.
                        view.findViewById<SonicView>(R.id.masterSensoryBranding)?.visibility = View.GONE
                        view.findViewById<SensoryBrandingView>(R.id.sensoryBranding)?.playVisaBranding(activity, card.card) {
                            paymentDetailsBinding.loadingButton.setLoading(false)
                            onBoardingNavigationEventHandler.finishOnboarding(router)
                        }
                    }
                }
                Status.ERROR -> {
                    paymentDetailsBinding.loadingButton.setLoading(false)
                    showError()
                }
                // Statuses other than SUCCESS, ERROR and LOADING leave the screen unchanged.
                Status.LOADING -> paymentDetailsBinding.loadingButton.setLoading(true)
                else -> {
                }
            }
        }
    }

    companion object {
        fun newInstance(walletPaymentOptions: List<String>): PaymentDetailsFragment {
            val bundle = Bundle()
            // The list is copied into an ArrayList because Bundle.putStringArrayList needs that
            // type.
            bundle.putStringArrayList("WALLET_PAYMENT_OPTIONS", ArrayList(walletPaymentOptions))
            return PaymentDetailsFragment(bundle)
        }
    }
}
