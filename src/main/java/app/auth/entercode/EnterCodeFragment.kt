/*
 * Runs the screen where the user types a verification code sent by SMS, email or voice call, and
 * moves on once the code is confirmed. initPaymentClients injects dependencies and loads the
 * contact method, value and country ISO from the arguments. viewModel and the options view model
 * are lateinit, so this must run before onViewCreated uses them. onViewCreated forwards code-field
 * changes to the view model and calls observeNavigation when codeValid turns true, the verify
 * button is clicked or the keyboard's Done key is pressed. It also shows errors from the view
 * model and turns choices in the "didn't receive" bottom sheet into resend, change-contact or call
 * requests. An SMS retriever fills the code in automatically, and its receiver is unregistered in
 * onDetach.
 */
package app.auth.entercode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.auth.AuthViewModel
import app.di.Injector
import logging.Logger
import message.MessageConfig
import message.MessageHost
import app.auth.AuthNavigator
import app.session.ui.addIfNotNull
import app.session.ui.addOnTextChanged
import com.jakewharton.rxbinding2.view.clicks
import app.session.ui.focusAndShowKeyboard
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import app.util.BottomSheetOptionsDialog
import app.util.OptionsViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Status
import io.parking.core.data.auth.AuthService
import io.parking.core.data.auth.CredentialException
import io.parking.core.data.auth.InvalidInputException
import io.parking.core.data.auth.UnknownErrorException
import io.parking.core.data.auth.WrongCredentialException
import io.parking.core.data.reObserve
import app.ui.binding.CodeEntryBinding as ViewEnterCodeBinding
import javax.inject.Inject

/**
 * The args bundle comes from Factory.newInstance, and initPaymentClients reads its keys.
 */
class EnterCodeFragment(args: Bundle) : BasePaymentFragment(args) {

    @Inject
    lateinit var viewModel: VerificationViewModel
    /**
     * This is scoped to the activity and set in initPaymentClients. Its selection LiveData carries
     * the option the user picked in the bottom sheet.
     */
    private lateinit var bottomSheetOptionsListViewModel: OptionsViewModel
    @Inject
    lateinit var navigationEventHandler: AuthNavigator
    /**
     * Assigned only in registerSmsRetriever.
     */
    private lateinit var smsClient: SmsRetrieverClient

    /**
     * Returned as screenTag.
     */
    private var screenName = "login_code_entry"

    val enterCodeBinding: ViewEnterCodeBinding by viewBinding(ViewEnterCodeBinding::bind)

    /**
     * Pulls the first run of digits out of an SMS delivered as a local broadcast and shows it in
     * the code field.
     */
    private var smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            // A missing extra becomes the text "null" here, which has no digits, so nothing is
            // filled in.
            val sms = "${intent.getStringExtra("INTENT_EXTRA_SMS_MESSAGE")}"
            // Regex looks for 3 to 6 digit long codes
            Regex(pattern = "(\\d{3,6})").find(sms)?.groupValues?.get(1)?.let {
                enterCodeBinding.codeField?.setCode(it)
            }
        }
    }

    override val screenTag: String
        get() = screenName

    /**
     * Each option's label string id also serves as its selection key and is matched in
     * onBottomSheetOption.
     */
    private val phoneOptions = arrayListOf(
        BottomSheetOptionsDialog.Option(
            R.drawable.ic_message,
            R.string.resend_text
        ),
        BottomSheetOptionsDialog.Option(
            R.drawable.ic_update,
            R.string.change_phone_number
        ),
        BottomSheetOptionsDialog.Option(
        R.drawable.ic_call,
            R.string.call_me
        )
    )

    private val emailOptions = arrayListOf(
        BottomSheetOptionsDialog.Option(
            R.drawable.ic_message,
            R.string.resend_email
        ),
        BottomSheetOptionsDialog.Option(
            R.drawable.ic_update,
            R.string.change_email
        )
    )

    /**
     * These observers are kept as fields, so the same instance is passed to every reObserve call
     * for its source.
     */
    private val submitObserver = Observer<Boolean> { codeValid -> onSubmitChanged(codeValid) }
    private val errorObserver = Observer<CredentialException> { error -> handleCredentialError(error) }
    private val resendObserver = Observer<Status> { status -> handleResendStatus(status) }
    private val callObserver = Observer<Status> { status -> handleCallStatus(status) }
    private val bottomSheetObserver = Observer<Int> { integer -> onBottomSheetOption(integer) }

    private fun onVerifyClicked() {
        observeNavigation()
    }

    /**
     * The value is the label string id of the chosen option. Changing the phone number and
     * changing the email both route to navigateToChange. A null value or any other id does
     * nothing.
     */
    private fun onBottomSheetOption(integer: Int?) {
        when (integer) {
            R.string.resend_text -> {
                analytics.log("login_resend_sms")
                observeResend()
            }
            R.string.change_phone_number -> {
                analytics.log("login_change_phone")
                navigationEventHandler.navigateToChange(router)
            }
            R.string.call_me -> {
                analytics.log("login_call_me")
                observeCallStatus()
            }
            R.string.resend_email -> {
                analytics.log("login_resend_email")
                observeResend()
            }
            R.string.change_email -> {
                analytics.log("login_change_email")
                navigationEventHandler.navigateToChange(router)
            }
        }
    }

    /**
     * Each call requests a new voice call, and its Status updates go to handleCallStatus.
     */
    private fun observeCallStatus() {
        viewModel.requestVoiceCode()
            .reObserve(this, callObserver)
    }

    /**
     * On success, a message naming the formatted contact is shown. Null and statuses other than
     * SUCCESS or ERROR are ignored.
     */
    private fun handleCallStatus(status: Status?) {
        when (status) {
            Status.SUCCESS -> {
                // Falls back to an empty message when no activity is attached.
                val text = activity?.getString(R.string.call_initiated, formattedContact) ?: ""
                MessageConfig.create(text).let { config ->
                    activity?.let { host ->
                        MessageHost(host).withConfig(config).show()
                    }
                }
            }
            Status.ERROR -> showErrorMessage(R.string.error_receive_code)
            else -> {}
        }
    }

    /**
     * Asks the view model to confirm the entered code. EXISTING continues as a returning user with
     * the Enter step. NEW continues with the Create step. Both pass along the token from the
     * result. A null result or any other type does nothing.
     */
    private fun observeNavigation() {
        viewModel.confirm()
            .observe(
                this,
                Observer { confirmationResult ->
                    when (confirmationResult?.type) {
                        VerificationViewModel.ConfirmationResult.ConfirmationType.EXISTING -> navigationEventHandler.navigate(
                            router = router,
                            method = viewModel.method,
                            contact = viewModel.formattedNumber,
                            token = confirmationResult.token,
                            isExistingUser = true,
                            authStep = AuthViewModel.AuthStep.Enter
                        )
                        VerificationViewModel.ConfirmationResult.ConfirmationType.NEW -> navigationEventHandler.navigate(
                            router = router,
                            method = viewModel.method,
                            contact = viewModel.formattedNumber,
                            token = confirmationResult.token,
                            authStep = AuthViewModel.AuthStep.Create
                        )
                        else -> {}
                    }
                }
            )
    }

    private fun handleCredentialError(error: CredentialException?) {
        showCredentialError(error)
    }

    /**
     * For phone numbers that have a country ISO, separators are stripped and the digits are
     * reformatted by that country's conventions. Emails, and phone numbers without an ISO, are
     * returned unchanged.
     */
    @Suppress("UnsafeCallOnNullableType")
    private val formattedContact: String
        get() {
            return if (viewModel.method == AuthService.Method.PHONE && viewModel.countryCode != null) {
                PhoneNumberUtils.formatNumber(
                    PhoneNumberUtils.stripSeparators(viewModel.formattedNumber),
                    viewModel.countryCode
                )
            } else {
                viewModel.formattedNumber
            }
        }

    /**
     * The receiver is registered only after startSmsRetriever succeeds. Only intents sent through
     * LocalBroadcastManager with this action reach it. If the task fails, the exception is logged
     * and autofill is not set up.
     */
    private fun registerSmsRetriever() {
        smsClient = SmsRetriever.getClient(activity as FragmentActivity)
        val task = smsClient.startSmsRetriever()

        task.addOnSuccessListener {
            LocalBroadcastManager.getInstance(activity as Context).registerReceiver(
                smsReceiver,
                IntentFilter("INTENT_ACTION_SMS_AUTOFILL")
            )
        }
        task.addOnFailureListener { exception ->
            Logger.error(exception)
        }
    }

    /**
     * Typing goes into the hidden edit field, and codeField displays it. This runs on every focus
     * change of that field, gaining or losing focus, and each run clears what was typed.
     */
    private fun setupPinInput() {
        enterCodeBinding.editPinHidden.text?.clear()
        // The numeric password type brings up a number keypad and masks the input.
        enterCodeBinding.editPinHidden.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        enterCodeBinding.editPinHidden.focusAndShowKeyboard()

        // Placing the cursor at the end of our code.
        enterCodeBinding.editPinHidden.text?.length?.let {
            enterCodeBinding.editPinHidden?.setSelection(it)
        }

        // Entering a code
        enterCodeBinding.editPinHidden.addOnTextChanged { s, _, _, _ ->
            if (s.isNullOrBlank()) {
                enterCodeBinding.codeField.clear()
            } else {
                enterCodeBinding.codeField.setCode(s.toString())
            }
        }
    }

    /**
     * Returning true consumes the Done action. Any other action returns false, so the keyboard
     * handles it as usual.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            observeNavigation()
            return true
        }
        return false
    }

    private fun onPinFocusChange(v: View?, hasFocus: Boolean) {
        setupPinInput()
    }

    /**
     * The resend result goes to handleResendStatus. Resend is shared by the SMS and email options.
     */
    private fun observeResend() {
        viewModel.resendCode()
        .reObserve(this, resendObserver)
    }

    /**
     * Same message flow as handleCallStatus, with a "code sent" text.
     */
    private fun handleResendStatus(status: Status?) {
        when (status) {
            Status.SUCCESS -> {
                val text = activity?.getString(R.string.code_sent, formattedContact) ?: ""
                MessageConfig.create(text).let { config ->
                    activity?.let { host ->
                        MessageHost(host).withConfig(config).show()
                    }
                }
            }
            Status.ERROR -> showErrorMessage(R.string.error_receive_code)
            else -> {}
        }
    }

    /**
     * For wrong and invalid-input errors, the typed code is cleared so the user starts again. An
     * unknown error keeps the code so it can be resubmitted. Null hides the error and resets the
     * field's error state.
     */
    private fun showCredentialError(error: CredentialException?) {
        when (error) {
            is WrongCredentialException -> {
                // Only this error type is logged to analytics.
                analytics.log("login_incorrect_code", null)
                enterCodeBinding.errorView?.text = activity?.getString(R.string.error_invalid_code)
                enterCodeBinding.errorView?.visibility = View.VISIBLE
                enterCodeBinding.codeField?.clear()
                enterCodeBinding.editPinHidden?.text?.clear()
                enterCodeBinding.codeField?.setError(true)
            }
            is InvalidInputException -> {
                // The message includes the expected code length taken from the exception.
                enterCodeBinding.errorView?.text = activity?.getString(R.string.invalid_code, error.desiredLength)
                enterCodeBinding.errorView?.visibility = View.VISIBLE
                enterCodeBinding.codeField?.clear()
                enterCodeBinding.editPinHidden?.text?.clear()
                enterCodeBinding.codeField?.setError(true)
            }
            is UnknownErrorException -> {
                enterCodeBinding.errorView?.text = activity?.getString(R.string.error_verify_code)
                enterCodeBinding.errorView?.visibility = View.VISIBLE
                enterCodeBinding.codeField?.setError(true)
            }
            null -> {
                enterCodeBinding.errorView?.visibility = View.GONE
                enterCodeBinding.codeField?.setError(false)
            }
        }
    }

    /**
     * Null and false are ignored, so only a valid code submits automatically.
     */
    private fun onSubmitChanged(codeValid: Boolean?) {
        if (codeValid == true) {
            observeNavigation()
        }
    }

    private fun updateLoading(loading: Boolean?) {
        // Null is treated as not loading.
        enterCodeBinding.verifyButton.isLoading = loading ?: false
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bindToolbarWithDefaults(enterCodeBinding.toolbar)
        enterCodeBinding.instructionTextView.text = activity?.getString(R.string.mfa_enter_instructions, formattedContact)

        // Any method other than EMAIL is labeled as SMS.
        val method = if (viewModel.method == AuthService.Method.EMAIL) {
            activity?.getString(R.string.email)
        } else {
            activity?.getString(R.string.sms_short)
        }

        enterCodeBinding.mfaButton.text = activity?.getString(R.string.mfa_didnt_receive, method)

        subscriptions.addIfNotNull(
            enterCodeBinding.mfaButton.clicks().subscribe {
                if (viewModel.method == AuthService.Method.EMAIL) {
                    analytics.log("login_no_email")
                } else {
                    analytics.log("login_no_sms")
                }

                // Any method other than PHONE or EMAIL falls back to the phone options.
                val list = when (viewModel.method) {
                    AuthService.Method.PHONE -> {
                        phoneOptions
                    }
                    AuthService.Method.EMAIL -> {
                        emailOptions
                    }
                    else -> {
                        phoneOptions
                    }
                }

                // The user's choice comes back through bottomSheetOptionsListViewModel.selection
                // rather than a callback.
                BottomSheetOptionsDialog.Factory.newInstance(list)
                    .show(
                        (activity as AppCompatActivity).supportFragmentManager,
                        "bottom sheet"
                    )
            }
        )

        subscriptions.addIfNotNull(
            enterCodeBinding.codeField.codeChanges().subscribe {
                // Every change goes to the view model, which decides validity and reports it
                // through codeValid.
                viewModel.enterCode(it)
            }
        )

        viewModel.codeValid.reObserve(this, submitObserver)

        subscriptions.addIfNotNull(
            enterCodeBinding.verifyButton.button?.clicks()?.subscribe { onVerifyClicked() }
        )

        viewModel.loading.reObserve(this) { updateLoading(it) }

        enterCodeBinding.verifyButton.buttonText = activity?.getString(R.string.button_text_verify)
        viewModel.error.reObserve(this, errorObserver)
        // Uses plain observe instead of reObserve, unlike the other sources.
        bottomSheetOptionsListViewModel.selection.observe(this, bottomSheetObserver)

        enterCodeBinding.editPinHidden.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }

        enterCodeBinding.editPinHidden.setOnFocusChangeListener { v, hasFocus -> onPinFocusChange(v, hasFocus) }
        // Runs each time the view is created, paired with unregistering in onDetach.
        registerSmsRetriever()
    }

    override fun onDetach(view: View) {
        // Skipped when no activity is attached.
        activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(smsReceiver) }
        super.onDetach(view)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_enter_code, container, false)
    }

    /**
     * Injection has to happen before viewModel is used. A missing "value" throws, and a missing
     * "authMethod" fails the cast.
     */
    override fun initPaymentClients() {
        super.initPaymentClients()
        Injector.inject(this)
        viewModel.setMethodAndSource(
            args.getSerializable("authMethod") as AuthService.Method,
            args.getString("value") ?: throw IllegalArgumentException("Value should not be null"),
            args.getString("iso")
        )
        // Scoped to the activity, so it is the same instance for every fragment and dialog that
        // asks this activity's provider.
        bottomSheetOptionsListViewModel = ViewModelProvider(activity as FragmentActivity).get(OptionsViewModel::class.java)
    }

    companion object Factory {
        fun newInstance(
            value: String,
            iso: String?,
            authMethod: AuthService.Method
        ): EnterCodeFragment {
            // These keys must match the ones read in initPaymentClients. iso may be null, and then
            // formattedContact skips phone formatting.
            val bundle = Bundle()
            bundle.putString("value", value)
            bundle.putString("iso", iso)
            bundle.putSerializable("authMethod", authMethod)
            return EnterCodeFragment(bundle)
        }
    }
}
