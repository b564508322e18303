/*
 * Screen listing one wallet's transaction history. newInstance puts the wallet id and currency
 * into the argument bundle. onViewCreated sets up the toolbar, builds the adapter with that
 * currency, and observes the view model's transactions for that id. handleResource maps each
 * Resource status onto the StatusViews state and passes successful non-empty data to the adapter.
 * It also sets the shared edit-wallet view model's pendingSelection when that model has a payment
 * item.
 */
package app.wallet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.Injector as Analytics
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import io.parking.core.data.wallet.Wallet
import app.ui.binding.TransactionsBinding as ViewWalletTransactionsBinding
import io.parking.core.ui.widgets.StatusViews
import wallet.edit.SharedEditWalletViewModel

class WalletTransactionsFragment(bundle: Bundle?) : BasePaymentFragment(bundle) {

    override val screenTag get() = screenName
    private val screenName = "wallet_transactions"

    /**
     * Bound to the fragment's view through the viewBinding delegate, so it can only be read once
     * the view exists.
     */
    private val walletTransactionsBinding by viewBinding(ViewWalletTransactionsBinding::bind)
    private lateinit var transactionAdapter: WalletTransactionAdapter
    private lateinit var sharedEditWalletViewModel: SharedEditWalletViewModel

    /**
     * Filled by Analytics.inject in initPaymentClients. It must be set before onViewCreated reads
     * it, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WalletTransactionsViewModel

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.view_wallet_transactions, container, false)


    override fun initPaymentClients() {
        super.initPaymentClients()
        Analytics.inject(this)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        walletTransactionsBinding.appBar.toolbar.apply {
            bindToolbarWithDefaults(this)
            title = activity?.getString(R.string.wallet_history)
        }
        setupList(walletTransactionsBinding)
        // Passes the same resourceObserver field each time, so reObserve gets a stable observer
        // instance.
        viewModel.getTransactions(args.getLong(ArgumentWalletId)).reObserve(this, resourceObserver)
        if (activity != null) {
            sharedEditWalletViewModel =
                ViewModelProvider(activity as FragmentActivity).get(SharedEditWalletViewModel::class.java)
            // pendingSelection is only ever set to true here, and only when a payment item is
            // present; otherwise it is left unchanged.
            if (sharedEditWalletViewModel.paymentItem != null) sharedEditWalletViewModel.pendingSelection =
                true
        } else {
            // A fragment without an activity cannot get the activity-scoped view model, so setup
            // stops with an exception.
            throw Exception("Invalid Activity")
        }
    }

    /**
     * Kept as a field so that one observer instance serves every reObserve call.
     */
    private val resourceObserver = Observer<Resource<List<Wallet.Transaction>>> {
        handleResource(it)
    }

    private fun setupList(binding: ViewWalletTransactionsBinding) {
        val ctx = activity as Context
        // Falls back to "USD" only when the bundle lacks a currency; newInstance always supplies
        // one.
        transactionAdapter = WalletTransactionAdapter(ctx, args.getString(ArgumentWalletCurrency, "USD"))
        binding.transactionList.apply {
            layoutManager = LinearLayoutManager(context)
            // Hands the status views to the list as its empty view.
            setEmptyView(binding.statusViews)
            adapter = transactionAdapter
        }
    }

    private fun handleResource(resource: Resource<List<Wallet.Transaction>>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                // A success with null data fails this check and takes the else branch: the state
                // becomes SUCCESS_LOAD and the adapter keeps its previous list.
                if (resource.data?.isEmpty() == true) {
                    view?.findViewById<StatusViews>(R.id.status)?.state = StatusViews.State.EMPTY
                } else {
                    view?.findViewById<StatusViews>(R.id.status)?.state = StatusViews.State.SUCCESS_LOAD
                    resource.data?.let { transactionAdapter.setTransactions(it) }
                }
            }
            Status.ERROR -> {
                view?.findViewById<StatusViews>(R.id.status)?.state = StatusViews.State.ERROR
                // The error message uses the wallets string resource with no second argument.
                view?.findViewById<StatusViews>(R.id.status)
                    ?.setError(resources?.getString(R.string.wallets), null)
            }
            Status.LOADING -> {
                view?.findViewById<StatusViews>(R.id.status)?.state = StatusViews.State.LOADING
            }
            // A null resource leaves the status views unchanged.
            null -> {}
        }
    }

    companion object {

        private const val ArgumentWalletId = "wallet_id"
        private const val ArgumentWalletCurrency = "wallet_currency"

        /**
         * Builds the argument bundle that onViewCreated and setupList read, so every instance
         * needs both the id and the currency.
         */
        fun newInstance(walletId: Long, walletCurrency: String) =
            WalletTransactionsFragment(
                Bundle().apply {
                    putLong(ArgumentWalletId, walletId)
                    putString(ArgumentWalletCurrency, walletCurrency)
                }
            )
    }
}
