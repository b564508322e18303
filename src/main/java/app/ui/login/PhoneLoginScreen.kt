/*
 * Phone login screen. It reads a number and a country ISO code, joins them into a full number and
 * asks the view model for a login code, then passes the number and ISO to the auth navigator. The
 * ISO lives in one field: onViewCreated seeds it, onCountrySelected replaces it when the picker
 * answers, and showCountry, the picker and submitPhone read it. The view model's LiveData brings
 * errors and loading state back, drawn on the input and the accept button. Injection happens in
 * initPaymentClients, and the injected fields are used from onViewCreated on.
 */
package app.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.AuthNavigator
import app.di.Injector
import app.navigation.FlowNavigator
import app.session.ui.addIfNotNull
import app.session.ui.throttledClicks
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import app.ui.binding.PhoneEntryBinding
import app.util.FlagUtils
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.reObserve
import ui.countryselect.CountrySelectController
import javax.inject.Inject

/**
 * Login by phone: takes a number and its country, asks for a code by text ("text me") and opens
 * the code screen. Offers the e-mail login too when the app allows both.
 */
class PhoneLoginScreen(args: Bundle) : BasePaymentFragment(args), CountrySelectController.CountrySelectedListener {

    private val phoneEntryBinding: PhoneEntryBinding by viewBinding(PhoneEntryBinding::bind)

    override val screenTag = "login_screen_phone"

    @Inject
    lateinit var viewModel: LoginViewModel

    @Inject
    lateinit var navigationEventHandler: AuthNavigator

    @Inject
    lateinit var mainNavigationHandler: FlowNavigator

    /**
     * The country ISO code the number is dialled under. It stays empty until onViewCreated fills
     * it.
     */
    private var iso = ""

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.view_phone_entry, container, false)

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bindToolbarWithDefaults(phoneEntryBinding.toolbar)

        // The saved country, else the operator's.
        iso = viewModel.userIso.ifEmpty { viewModel.operatorCountryIso }
        with(phoneEntryBinding) {
            phoneNumberEditText.setLabels(phoneNumberLabel, countryLabel)
            phoneNumberEditText.setText(viewModel.userPhone)
            clearButton.setOnClickListener { phoneNumberEditText.text?.clear() }
            selectCountryButton.setOnClickListener {
                // The current iso is given to the picker. This screen is passed as the listener,
                // so the choice comes back through onCountrySelected.
                mainNavigationHandler.pushCountryPicker(router, this@PhoneLoginScreen, iso)
            }
            emailButtonLayout.visibility = if (viewModel.isBothOperators()) View.VISIBLE else View.GONE
            emailButton.setOnClickListener { navigationEventHandler.navigateToEmailVerification(router) }
            // acceptButton.button may be null, and then no click subscription is made, so nothing
            // calls submitPhone.
            subscriptions.addIfNotNull(acceptButton.button?.throttledClicks()?.subscribe { submitPhone() })
        }
        showCountry()

        // This runs before the observer is attached, because a LiveData gives each new observer
        // its latest value at once.
        viewModel.clearError()
        viewModel.getErrorType().observe(this) { error ->
            when (error) {
                LoginViewModel.LoginError.INPUT -> phoneEntryBinding.phoneWrapper.error = activity?.getString(R.string.error_invalid_phone)
                LoginViewModel.LoginError.SERVER -> showErrorMessage(R.string.error_receive_code)
                else -> phoneEntryBinding.phoneWrapper.error = null
            }
        }
        // Only an exact true shows the spinner; false or null stops it.
        viewModel.getLoading().reObserve(this) { phoneEntryBinding.acceptButton.isLoading = (it == true) }
    }

    override fun onCountrySelected(countryISO: String) {
        iso = countryISO
        showCountry()
    }

    private fun showCountry() {
        phoneEntryBinding.phoneNumberEditText.iso = iso
        phoneEntryBinding.countryLabel.text = iso
        phoneEntryBinding.countryButtonImage.setImageDrawable(FlagUtils.getFlagDrawable(phoneEntryBinding.root.context, iso))
    }

    /** Sends the number as country code plus national digits, e.g. "15551234567". */
    private fun submitPhone() {
        // Only digits are kept. For example, "(555) 123-4567" gives "5551234567".
        val national = phoneEntryBinding.phoneNumberEditText.text.toString().filter { it.isDigit() }
        // An entry with no digits posts an INPUT error, which the observer in onViewCreated shows
        // on phoneWrapper, and no request is sent.
        if (national.isEmpty()) {
            viewModel.getErrorType().postValue(LoginViewModel.LoginError.INPUT)
            return
        }
        // The calling code that libphonenumber gives for the region comes first. For example, 44
        // for "GB" with "2079460000" gives "442079460000".
        val phone = "${PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso)}$national"
        viewModel.requestLoginToken(phone).observe(this) {
            // Only a true result goes on. The national digits and the ISO are saved, so the next
            // onViewCreated fills them back in.
            if (it == true) {
                analytics.logEvent("login_type_phone")
                viewModel.userPhone = national
                viewModel.userIso = iso
                navigationEventHandler.navigate(router, phone, iso)
            }
        }
    }

    override fun initPaymentClients() {
        super.initPaymentClients()
        Injector.inject(this)
    }

    companion object {
        fun newInstance(fbAvailable: Boolean): PhoneLoginScreen =
            PhoneLoginScreen(Bundle().apply { putBoolean("fbAvailable", fbAvailable) })
    }
}
