/*
 * Shows a PayPal approval page in a WebView and moves the user on when that page reports success
 * or cancellation. After the view is created, the fragment observes the view model's token stream.
 * A successful token is appended to a configured base URL and loaded, and an error sends the user
 * back. The WebView client checks each finished page URL for success or cancel markers. On success
 * it picks the next screen from the arguments written by newInstance, using two view models scoped
 * to the activity and set up in initPaymentClients.
 */
package app.paypal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.di.Injector as Analytics
import app.navigation.FlowNavigator
import app.payment.SelectedPaymentSharedViewModel
import ge.PayPalSelection
import app.payments.PaymentViewModel
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import app.ui.binding.PaypalBinding
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Status
import io.parking.core.data.reObserve

class AddPaypalFragment(args: Bundle) : BasePaymentFragment(args) {

  val addPaypalBinding by viewBinding(PaypalBinding::bind)

  private val loadingObserver = Observer<Boolean> { onLoadingChanged(it) }

  lateinit var viewModelFactory: ViewModelProvider.Factory

  lateinit var viewModel: PaypalViewModel

  private lateinit var paymentSharedViewModel: SelectedPaymentSharedViewModel
  private lateinit var cardListSharedViewModel: PaymentViewModel

  override val screenTag: String get() = screenName

  private var screenName = "account_add_paypal"

  lateinit var mainNavigationEventHandler: FlowNavigator

  private var quoteId: Long? = null

  private fun onLoadingChanged(loading: Boolean?) {
    // Loading changes are not shown on this screen
  }

  override fun onViewCreated(view: View) {
    super.onViewCreated(view)
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    addPaypalBinding.title.text = activity?.getString(R.string.add_payment)
    bindToolbarWithDefaults(addPaypalBinding.toolbar)

    viewModel.loading.reObserve(this, loadingObserver)

    // A missing key reads back as 0, so 0 means "no quote"; an explicitly passed quote id of 0 is
    // also treated as null.
    quoteId = if (args.getLong("quote_id") != 0L) {
      args.getLong("quote_id")
    } else {
      null
    }

    // Each read of paypalToken maps a fresh repository call, so this subscribes once per view
    // creation; LOADING and other statuses fall to the empty branch.
    viewModel.paypalToken.observe(this) { userResource ->
      when (userResource?.status) {
        Status.SUCCESS -> {
          // A success without a token loads nothing and leaves the screen as it is.
          userResource.data?.token?.let { reference ->
            val text = reference.replace("%2d", "-")
            loadPaypalPage(text)
          }
        }
        Status.ERROR -> {
          navigateBack()
        }
        else -> {
          // Do nothing...
        }
      }
    }
  }

  private fun handleCancel() {
    navigateBack()
  }

  /**
   * Missing boolean keys read as false. Example: from_purchase_wallet and is_wallet_only true, the
   * other two flags absent, quote_id 42 gives pushTargetedScreen with 42 and returns early. With
   * no quote id, control falls through to the card-list fallback below.
   */
  private fun navigateAfterPurchase() {
    val fromPurchaseWallet = args.getBoolean("from_purchase_wallet")
    if (fromPurchaseWallet) {
      paymentSharedViewModel.setSelectedMethod(PayPalSelection(0L))
      if (args.getBoolean("is_from_gated")) {
        mainNavigationEventHandler.pushQeScreen(router, this, true)
        return
      } else if (args.getBoolean("is_from_ev_charging")) {
        mainNavigationEventHandler.pushLeScreen(router, this, true)
        return
      } else {
        if (args.getBoolean("is_wallet_only")) {
          quoteId?.let {
            mainNavigationEventHandler.pushTargetedScreen(router, it, this, true, true)
            return
          }
        } else {
          quoteId?.let {
            mainNavigationEventHandler.pushTargetedLocationScreen(router, it, this, true, true)
            return
          }
        }
      }
      // Reached from the wallet branch only when no quote-based screen was pushed.
      cardListSharedViewModel.enabled.value = true
      navigateBack()
      return
    }
    // Outside the wallet flow, the shared card list is re-enabled before leaving.
    cardListSharedViewModel.enabled.value = true
    navigateBack()
  }

  private fun loadPaypalPage(paypalReference: String) {
    val webView: WebView = addPaypalBinding.paypalWebview
    webView.webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Runs on every finished page, redirects included, so the loader hides after the first
        // load.
        this@AddPaypalFragment.view?.findViewById<LinearLayout>(R.id.webViewLoader)?.visibility = View.GONE
        // Success is checked before cancel; a URL with neither marker keeps the user on the page.
        if (url?.contains("paypal_success=1") == true) {
          navigateAfterPurchase()
        } else if (url?.contains("paypal_canceled=1") == true) {
          handleCancel()
        }
      }
    }
    CookieManager.getInstance().setAcceptCookie(true)
    val webSettings = webView.settings
    webSettings.javaScriptEnabled = true
    webSettings.builtInZoomControls = false
    webSettings.setSupportZoom(false)

    // The token is concatenated directly, with no separator added.
    webView.loadUrl(getStringOrEmpty(R.string.paypalUrl) + paypalReference)
  }

  override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
    inflater.inflate(R.layout.view_add_paypal, container, false)

  override fun initPaymentClients() {
    super.initPaymentClients()

    Analytics.inject(this)
    // Both view models are scoped to the host activity, so their state is shared with its other
    // fragments; this fragment throws if it is not attached.
    paymentSharedViewModel = activity?.let { ViewModelProvider(it as FragmentActivity, viewModelFactory).get(SelectedPaymentSharedViewModel::class.java) } ?: throw Exception("Invalid Activity")
    cardListSharedViewModel = activity?.let { ViewModelProvider(it as FragmentActivity).get(PaymentViewModel::class.java) } ?: throw Exception("Invalid Activity")
  }

  companion object {
    /**
     * Nullable flags are written only when non-null, so omitted values read back as false, and an
     * omitted quote id reads back as null.
     */
    fun newInstance(quoteId: Long?, fromPurchaseWallet: Boolean, isWalletOnly: Boolean?, isFromGated: Boolean?, isFromEvCharging: Boolean?): AddPaypalFragment {
      val args = Bundle()
      quoteId?.let { args.putLong("quote_id", it) }
      args.putBoolean("from_purchase_wallet", fromPurchaseWallet)
      isWalletOnly?.let { args.putBoolean("is_wallet_only", it) }
      isFromGated?.let { args.putBoolean("is_from_gated", it) }
      isFromEvCharging?.let { args.putBoolean("is_from_ev_charging", it) }
      return AddPaypalFragment(args)
    }
  }
}
