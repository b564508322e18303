/*
 * Screen that receives a phone number and country ISO in its argument bundle and, when the text-me
 * button is tapped, asks PhoneLoginViewModel to start a phone login. It mirrors the view model's
 * loading state on the button and shows a message for server errors. On a true result it logs an
 * analytics event and hands the router, phone and ISO to AuthNavigator. The view setup uses
 * viewModel and the navigator, which are injected in initPaymentClients.
 */
package app.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BasePaymentFragment
import com.passportparking.mobile.newhaven.R
import app.session.ui.addIfNotNull
import com.jakewharton.rxbinding2.view.clicks
import app.di.Injector
import io.parking.core.data.reObserve
import app.ui.binding.ReceiveCodeBinding as ViewReceiveCodeBinding
import javax.inject.Inject
import app.auth.AuthNavigator
import app.support.viewBinding

class ReceiveCodeFragment(args: Bundle) : BasePaymentFragment(args) {

    override val screenTag get() = screenName
    private val screenName = "receive_code_screen"

    private val receiveCodeBinding by viewBinding { ViewReceiveCodeBinding.bind(it) }
    @Inject
    lateinit var onBoardingNavigationHandler: AuthNavigator
    @Inject
    lateinit var viewModel: PhoneLoginViewModel

    companion object {
        /**
         * The keys PHONE and ISO must match the ones read in onViewCreated.
         */
        fun newInstance(phone: String, iso: String): ReceiveCodeFragment =
                ReceiveCodeFragment(Bundle().apply {
                    putString("PHONE", phone)
                    putString("ISO", iso)
                })
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
            inflater.inflate(R.layout.view_receive_code, container, false)

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        with(receiveCodeBinding) {
            bindToolbarWithDefaults(receiveCodeBinding.toolbar)

            viewModel.getLoading().reObserve(this@ReceiveCodeFragment) { updateLoading(it) }
            viewModel.getError().observe(this@ReceiveCodeFragment) {
                when(it) {
                    // Only server errors produce a message; other kinds are ignored on this
                    // screen.
                    PhoneLoginViewModel.ErrorKind.SERVER -> showMessageRes(R.string.error_receive_code)
                    else -> {}
                }
            }

            val phone = args.getString("PHONE")
            // Without a phone argument, the button gets no click handler.
            if (phone != null) {
                // If getButton returns null, the safe calls yield null and no subscription is
                // recorded.
                subscriptions.addIfNotNull(receiveCodeBinding.textMeButton.getButton()?.clicks()
                        ?.subscribe {
                            // Each tap issues a new request and observes its own result.
                            viewModel.requestPhoneLogin(phone).observe(this@ReceiveCodeFragment) {
                                if (it == true) {
                                    analytics.logEvent("login_type_phone")
                                    onBoardingNavigationHandler.navigate(
                                            router, phone,
                                            userIso = args.getString("ISO")
                                                    ?: "")
                                }
                            }
                        })
            }
        }
    }

    override fun initPaymentClients() {
        super.initPaymentClients()
        Injector.inject(this)
    }

    private fun updateLoading(loading: Boolean?) {
        // A null loading value is treated as not loading.
        val showProgress = loading ?: false
        receiveCodeBinding.textMeButton.setLoading(showProgress)
    }
}
