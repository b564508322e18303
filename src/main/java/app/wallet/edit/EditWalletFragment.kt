/*
 * Shows a wallet's balance, payment method and recharge amount, lets the user change the method
 * and charge option, and submits a recharge. onViewCreated observes the wallet load, and a
 * success, or an error that still carries data, calls renderWallet. renderWallet binds the
 * details, the payment selection and the toolbar, in that order. The payment selection prefers an
 * item left pending in the activity-scoped SharedEditWalletViewModel, and otherwise uses the card
 * matching viewModel.selectedCardId. The chosen charge option lives in viewModel.chargeOption, is
 * set by bindWalletDetails and the amount sheet, and is read when pay is clicked.
 */
package wallet.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dateinput.DateStyle
import app.di.Injector as Analytics
import message.MessageConfig
import app.navigation.FlowNavigator
import ge.CardPaymentItem
import fe.PaymentItem
import app.ui.amount.reloadAmountPickerSheet
import app.ui.base.BasePaymentFragment
import app.ui.binding.ViewEditWalletBinding
import app.util.formatRoundedAmount
import app.support.viewBinding
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.allAcceptedOfferPaymentTypes
import io.parking.core.data.wallet.paymentSelectorItem
import javax.inject.Inject

/**
 * EditWalletFragment has two main responsibilities: to provide payment type selection and fee option selection
 *  for recharging the wallet
 *
 */
class EditWalletFragment(args: Bundle) : BasePaymentFragment(args) {

    companion object Factory {
        /**
         * Stores the wallet id under "WALLET_ID", the key that the load, render and recharge steps
         * all read back from args.
         */
        fun newInstance(walletId: Long): EditWalletFragment {
            val editWalletFragment = EditWalletFragment(
                Bundle().apply {
                    putLong("WALLET_ID", walletId)
                }
            )

            return editWalletFragment
        }
    }

    @Inject
    lateinit var navHandler: FlowNavigator
    @Inject
    lateinit var viewModel: EditWalletViewModel

    /**
     * Obtained with the hosting activity as owner, so another screen in the same activity can
     * leave a payment item and pendingSelection flag here for bindPaymentSelection to consume.
     */
    private lateinit var sharedEditWalletViewModel: SharedEditWalletViewModel

    private val editWalletBinding by viewBinding(ViewEditWalletBinding::bind)
    private var screenName = "edit_wallet"
    override val screenTag: String
        get() = screenName

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bindToolbarWithDefaults(editWalletBinding.toolbar)

        editWalletBinding.title.text = view.resources.getString(R.string.manage_wallet)
        // A detached fragment has no activity to own the shared view model, so this throws instead
        // of continuing.
        val parent = activity ?: throw Exception("Invalid Activity")
        sharedEditWalletViewModel = ViewModelProvider(parent as FragmentActivity).get(SharedEditWalletViewModel::class.java)

        // On SUCCESS the wallet is rendered when data exists; on ERROR cached data is still
        // rendered if present, otherwise the screen is popped and a server error shown; LOADING
        // only puts the submit button into its loading state.
        viewModel.loadWallet(args.getLong("WALLET_ID")).observe(this, Observer<Resource<Wallet>> { walletResource: Resource<Wallet> ->
            when (walletResource.status) {
                Status.SUCCESS -> {
                    editWalletBinding.submitButton.setLoading(false)
                    walletResource.data?.let { wallet: Wallet ->
                        renderWallet(
                            editWalletBinding,
                            wallet,
                        )
                    }
                }
                Status.ERROR -> {
                    editWalletBinding.submitButton.setLoading(false)
                    walletResource.data?.let { wallet ->
                        renderWallet(
                            editWalletBinding,
                            wallet,
                        )
                    } ?: run {
                        popRouter()
                        showServerError()
                    }
                }
                Status.LOADING -> editWalletBinding.submitButton.setLoading(true)
                else -> {
                }
            }
        })
        // The button is nullable, and when it is null no pay handler is attached.
        editWalletBinding.submitButton.button?.setOnClickListener { onPayClicked(it) }
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.view_edit_wallet, container, false)

    override fun initPaymentClients() {
        super.initPaymentClients()
        Analytics.inject(this)
    }

    /**
     * Order matters: bindWalletDetails first sets the default payment item, and
     * bindPaymentSelection may then replace it with a pending item or the selected card.
     */
    private fun renderWallet(binding: ViewEditWalletBinding, wallet: Wallet) {
        bindWalletDetails(binding, wallet)
        bindPaymentSelection(binding, wallet)
        setupToolbar(wallet)
        viewModel.loadWallet(args.getLong("WALLET_ID")).removeObservers(this)
    }

    private fun bindPaymentSelection(binding: ViewEditWalletBinding, wallet: Wallet) {
        val item = sharedEditWalletViewModel.paymentItem
        // A pending item is applied once; clearing the flag makes a later render fall back to the
        // card lookup.
        if (item != null && sharedEditWalletViewModel.pendingSelection) {
            sharedEditWalletViewModel.pendingSelection = false
            binding.paymentPicker.paymentItem = item
            binding.banner.paymentMethodIcon.setImageDrawable(item.drawable(activity as Context))
            binding.banner.paymentMethod.text = item.label(DateStyle.SHORT, activity as Context)
        } else {
            // Keeps cards whose type the offer accepts and whose id equals selectedCardId; e.g.
            // cards with ids 5 and 7, selectedCardId 7 and an accepted type show card 7, and with
            // no match the default item from bindWalletDetails stays.
            viewModel.cards.observe(this, Observer<Resource<List<Card>>> { resource: Resource<List<Card>> ->
                if(resource.status == Status.SUCCESS){
                    resource.data?.filter{it.type in wallet.offer.paymentMethods }
                        ?.filter { it.id == viewModel.selectedCardId }
                        ?.firstOrNull()?.let {
                           binding.paymentPicker.paymentItem = CardPaymentItem(it)
                        }
                }
            })
        }
        binding.paymentPicker.setOnClickListener { onPaymentPickerClicked(wallet, it) }
    }

    private fun onPaymentPickerClicked(wallet: Wallet, view: View) {
        // Opens the payment selector limited to the offer's accepted payment types, with the
        // wallet's current item preselected.
        navHandler.pushFilteredTarget(
            router,
            this,
            isMapFlow = true,
            selectedPaymentItem = wallet.paymentSelectorItem,
            issuerNameList = wallet.allAcceptedOfferPaymentTypes
        )
    }

    /**
     * With no toolbar nothing is added; inflateMenu adds items on each call, so this is expected
     * to run once per toolbar.
     */
    private fun setupToolbar(wallet: Wallet) {
        toolbar?.let {
            it.inflateMenu(R.menu.menu_edit_wallet)
            val historyItem = it.menu.findItem(R.id.action_view_wallet_history)
            historyItem.icon?.let {
                it.setTint(ContextCompat.getColor(activity as Context, R.color.colorAccent))
            }
            it.setOnMenuItemClickListener { item ->
                onToolbarItemClicked(
                    wallet,
                    item,
                )
            }
        }
    }

    /**
     * Only the history action is consumed here; any other item goes to the default options
     * handling.
     */
    private fun onToolbarItemClicked(wallet: Wallet, item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_view_wallet_history) {
            navHandler.pushWalletCurrency(
                router,
                wallet.id,
                wallet.offer.currency,
            )
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun bindWalletDetails(binding: ViewEditWalletBinding, wallet: Wallet) {
        // The app name is inserted into the wallet_name string; if resources is null the label is
        // null.
        val walletName = resources?.getString(R.string.wallet_name, resources?.getString(R.string.app_name))
        val defaultPaymentItem = wallet.paymentSelectorItem

        binding.banner.walletName.text = walletName
        binding.banner.balance.text = formatRoundedAmount(wallet.balance, wallet.offer.currency, binding.root.context)
        binding.banner.cardBackground.visibility = View.VISIBLE
        // The match ignores case, so an offer named "GreenP Wallet" gets ic_greenplogo and any
        // other name gets the history card image.
        if (wallet.offer.name.contains("greenp", true)) {
            binding.banner.cardBackground.setImageResource(R.drawable.ic_greenplogo)
        } else binding.banner.cardBackground.setImageResource(R.drawable.ic_history_card)
        binding.banner.paymentMethodIcon.setImageDrawable(
            defaultPaymentItem?.drawable(activity as Context),
        )
        binding.banner.paymentMethod.text = defaultPaymentItem?.label(DateStyle.SHORT, activity as Context)

        binding.paymentPicker.paymentItem = defaultPaymentItem
        // The option whose value equals the current recharge amount, or null if none matches.
        viewModel.chargeOption = wallet.offer.chargeOptions.find { it.value == wallet.rechargeAmount }

        // Shows the option's fee, or the raw recharge amount when no option matched; e.g.
        // rechargeAmount 20 with an option of value 20 and fee 21.5 shows 21.5, while
        // rechargeAmount 15 with no option shows 15.
        val fee: Float = viewModel.chargeOption?.fee ?: wallet.rechargeAmount
        binding.feeInfo.amount.text = formatRoundedAmount(fee, wallet.offer.currency, binding.root.context)
        binding.feeInfo.root.setOnClickListener { onChargeOptionPickerClicked(wallet, binding, it) }
    }

    /**
     * The sheet lists offerChargeOptions but the callback indexes chargeOptions, so the two lists
     * must have the same order and length for a picked row to map to the right option.
     */
    private fun onChargeOptionPickerClicked(wallet: Wallet, binding: ViewEditWalletBinding, view: View) {
        reloadAmountPickerSheet(
            view.context,
            { index: Int ->
                wallet.offer.chargeOptions[index].let { option ->
                    binding.feeInfo.amount.text =
                        formatRoundedAmount(option.fee, wallet.offer.currency, view.context)
                    viewModel.chargeOption = option
                }
            },
        ) {
            val offerChargeOptions = wallet.offer.offerChargeOptions
            setOptions(offerChargeOptions)
            // indexOfFirst gives -1 when chargeOption is null or no amount equals its value.
            setSelectedIndex(offerChargeOptions.indexOfFirst { option -> option.amount == viewModel.chargeOption?.value })
        }.show()
    }

    /**
     * Without a payment item only an error message is shown; otherwise the recharge is sent with a
     * flag that is true only when a charge option is chosen, plus that option's value.
     */
    private fun onPayClicked(view: View) {
        val paymentItem: PaymentItem? = editWalletBinding.paymentPicker.paymentItem
        if (paymentItem == null) {
            val message: String = resources?.getString(R.string.error_payment_type_required) ?: ""
            showMessageConfigs(MessageConfig.errorMessage(message))
        } else {
            viewModel.rechargeWallet(
                args.getLong("WALLET_ID"),
                paymentItem,
                viewModel.chargeOption != null,
                viewModel.chargeOption?.value
            ).observe(this, Observer<Resource<Wallet>> { resource: Resource<Wallet> ->
                when (resource.status) {
                    // After a successful recharge the wallet list is refreshed from the server,
                    // and the screen is popped whether that refresh succeeds or fails.
                    Status.SUCCESS ->
                        viewModel.walletRepository.getWallets(forceRefresh = true).observe(this, Observer { resource: Resource<List<Wallet>> ->
                            when (resource.status) {
                                Status.ERROR, Status.SUCCESS -> {
                                    editWalletBinding.submitButton.setLoading(false)
                                    popRouter()
                                }
                                else -> {
                                }
                            }
                        })
                    // On recharge failure the user stays on this screen with the button usable
                    // again.
                    Status.ERROR -> {
                        showServerError()
                        editWalletBinding.submitButton.setLoading(false)
                    }
                    Status.LOADING -> editWalletBinding.submitButton.setLoading(true)
                    else -> {
                    }
                }
            })
        }
    }
}
