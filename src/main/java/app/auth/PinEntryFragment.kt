/*
 * Collects a numeric PIN and steps a user through logging in, creating, confirming or resetting
 * it, with AuthViewModel.step holding the current step. Keystrokes go into a hidden EditText,
 * which is mirrored into codeField, whose codeChanges feed viewModel.submitInput. Valid input, a
 * verify tap or the keyboard's done action calls advancePinFlow, which either moves to a confirm
 * step or asks the view model to authenticate, create the user or reset the PIN. Observers of
 * step, error, loading and finished redraw the screen, map errors to messages and navigate once
 * the user is authenticated. The lateinit view models, preferences and navigator must be assigned
 * before onViewCreated runs; initPaymentClients calls the injector component with this fragment.
 */
package app.auth

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import app.analytics.EventLogger
import app.auth.AuthViewModel.AuthStep
import app.config.ResourceConfig
import app.dialog.AlertBuilder
import app.di.Injector as Analytics
import app.auth.AuthNavigator
import app.session.ui.addIfNotNull
import app.session.ui.addOnTextChanged
import com.jakewharton.rxbinding2.view.clicks
import app.session.ui.focusAndShowKeyboard
import app.support.viewBinding
import app.terms.viewmodel.TermsAcceptViewModel as TermsViewModel
import app.ui.base.BasePaymentFragment
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.auth.AuthService
import io.parking.core.data.auth.InvalidInputException
import io.parking.core.data.auth.MismatchedInputException
import io.parking.core.data.auth.WeakCredentialException
import io.parking.core.data.auth.WrongCredentialException
import io.parking.core.data.reObserve
import io.parking.core.data.termsconditions.TermsAndConditions
import app.ui.binding.PinEntryBinding as ViewPinEntryBinding

class PinEntryFragment(bundle: Bundle?) : BasePaymentFragment(bundle) {

    private var screenName = "login_enter_pin"

    /**
     * Read once when the fragment is built; a missing "method" fails the cast and a missing
     * "value" throws IllegalArgumentException.
     */
    private val method = args.getSerializable("method") as AuthService.Method
    private val value = args.getString("value") ?: throw IllegalArgumentException("Value should not be null")
    /**
     * newInstance stores "" in place of a null tempPassword, so a fragment built that way passes
     * "" rather than null to authenticate, createUser and resetPin.
     */
    private val tempPassword = args.getString("tempPassword")
    private val fromAutoLogin = args.getBoolean("fromAutoLogin")
    val pinEntryBinding by viewBinding(ViewPinEntryBinding::bind)
    lateinit var navigationEventHandler : AuthNavigator

    companion object {
        /**
         * The step is stored as its ordinal and read back in onViewCreated by indexing
         * AuthStep.values(), so reordering the enum changes which step a saved bundle opens.
         */
        fun newInstance(method: AuthService.Method, value: String, tempPassword: String?, fromAutoLogin: Boolean, mode: AuthStep) = PinEntryFragment(
            Bundle().apply {
                putSerializable("method", method)
                putString("value", value)
                putString("tempPassword", tempPassword ?: "")
                putBoolean("fromAutoLogin", fromAutoLogin)
                putInt("MODE", mode.ordinal)
            }
        )
    }

    override val screenTag: String
        get() = screenName

    lateinit var viewModel: AuthViewModel
    lateinit var termsViewModel: TermsViewModel
    lateinit var preferences: ResourceConfig

    /**
     * Kept as a single field so that reObserve is given the same observer instance each time
     * finished reports authentication.
     */
    private val resourceObserver = Observer<Resource<List<TermsAndConditions>>> { handleStatus(it) }

    /**
     * Runs on every step change. Both the code display and the hidden field are cleared so that a
     * PIN typed in one step is not carried into the next, for example a new PIN being counted as
     * its own confirmation.
     */
    private fun updateForMode(v: View, mode: AuthStep) {
        with(pinEntryBinding) {
            //clear the pin code when changing screens
            codeField.clear()
            editPinHidden.text.clear()

            when (mode) {
                AuthStep.Enter -> {
                    instructionTextView.text = activity?.getString(R.string.enter_pin_instruction)
                    titleTextView.text = activity?.getString(R.string.login)
                    verifyButton.setButtonText(activity?.getString(R.string.button_login))
                    resetButton.visibility = View.VISIBLE
                    resetButton.text = activity?.resources?.getString(R.string.reset_pin)

                    // With auto-login the reset button only shows the account dialog. Otherwise
                    // Continue posts Reset, and the step observer then redraws this screen for
                    // resetting.
                    resetButton.clicks().subscribe {
                        if (fromAutoLogin) {
                            showAccountError()
                        } else {
                            EventLogger.logEvent(analytics, "login_reset_pin")
                            val builder = activity?.let { AlertBuilder(it) }
                            builder?.setPositiveButton(R.string.button_text_continue) { dialog, _ ->
                                    dialog.dismiss()
                                    viewModel.step.postValue(AuthStep.Reset)
                                }?.setNegativeButton(R.string.cancel) { dialog, _ ->
                                    dialog.cancel()
                                }
                            val dialogView = View.inflate(activity as Context, R.layout.view_pin_reset_dialog, null)
                            builder?.setView(dialogView)?.create()?.show()
                        }
                    }
                }
                AuthStep.Reset -> {
                    instructionTextView.text = activity?.getString(R.string.reset_pin_instruction)
                    titleTextView.text = activity?.getString(R.string.reset_pin)
                    verifyButton.setButtonText(activity?.getString(R.string.reset_pin))
                    // Passing null hides any error left over from the Enter step, such as a
                    // wrong-PIN message.
                    showPinError(null)
                    resetButton.visibility = View.INVISIBLE
                }
                AuthStep.Create -> {
                    instructionTextView.text = activity?.getString(R.string.create_pin_instructions)
                    titleTextView.text = activity?.getString(R.string.page_title_create_pin)
                    verifyButton.setButtonText(
                        activity?.getString(R.string.button_text_continue)
                    )
                    resetButton.visibility = View.INVISIBLE
                }
                // Both confirm steps share labels; only advancePinFlow tells them apart, creating
                // the user or resetting the PIN.
                AuthStep.ConfirmRegister, AuthStep.ConfirmReset -> {
                    titleTextView.text = activity?.getString(R.string.page_title_confirm_pin)
                    instructionTextView.text = activity?.getString(R.string.confirm_pin_instructions)
                    verifyButton.setButtonText(activity?.getString(R.string.confirm))
                    resetButton.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun configurePinInput() {
        with(pinEntryBinding) {
            // Number class with the password variation gives a digit keyboard and masks the
            // entered digits.
            editPinHidden.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD

            editPinHidden.focusAndShowKeyboard()

            // Moves the cursor to the end so that further digits are appended to existing text.
            editPinHidden.text?.let {
                editPinHidden.setSelection(it.length)
            }

            // Copies the hidden text into codeField, or clears it when blank; codeField's changes
            // then reach submitInput through the subscription made in onViewCreated.
            editPinHidden.addOnTextChanged { v, _, _, _ ->
                if (!v.isNullOrBlank()) {
                    pinEntryBinding.codeField.setCode(v.toString())
                } else pinEntryBinding.codeField.clear()
            }
        }
    }

    /**
     * Turns an error from the view model into UI state. Wrong, invalid and mismatched PINs flag
     * the field and clear the input for retyping, a weak PIN returns to the create or reset step,
     * null clears the error, and any other exception is handled in the last branch.
     */
    private fun showPinError(e: Exception?) {
        with(pinEntryBinding) {
            when (e) {
                is WrongCredentialException -> {
                    errorView.visibility = View.VISIBLE
                    codeField.setError(true)
                    errorView.text = activity?.getString(R.string.wrong_pin)
                    editPinHidden.text?.clear()
                }
                is InvalidInputException -> {
                    codeField.setError(true)
                    errorView.visibility = View.VISIBLE
                    // The invalid_pin string is formatted with the exception's desiredLength.
                    errorView.text = activity?.getString(R.string.invalid_pin, e.desiredLength)
                    editPinHidden.text?.clear()
                }
                is MismatchedInputException -> {
                    codeField.setError(true)
                    errorView.visibility = View.VISIBLE
                    errorView.text = activity?.getString(R.string.pin_match_error)
                    editPinHidden.text?.clear()
                }
                is WeakCredentialException -> {
                    codeField.setError(false)
                    errorView.visibility = View.GONE
                    editPinHidden.text?.clear()
                    // Clearing the expected value means that the PIN typed next on the create or
                    // reset screen is not compared against the rejected one.
                    viewModel.setExpectedValue(null)

                    if (e.screen == WeakCredentialException.Screen.CREATE) {
                        viewModel.step.postValue(AuthStep.Create)
                    } else {
                        viewModel.step.postValue(AuthStep.Reset)
                    }

                    showErrorMessage(R.string.weak_pin_error_message)
                }
                null -> {
                    codeField.setError(false)
                    errorView.visibility = View.GONE
                }
                else -> {
                    // Only this exact message text leads to the token message and popRouter; any
                    // other wording shows the generic server error.
                    if (e.message == "Failed to retrieve account information for parker") {
                        showErrorMessage(R.string.verfied_parker_token_invalid)
                        popRouter()
                    } else {
                        codeField.setError(false)
                        errorView.visibility = View.GONE
                        editPinHidden.text?.clear()
                        showServerError()
                    }
                }
            }
        }
    }

    /**
     * On OK, sends the user back to the verification screen that matches the method they signed in
     * with (email, phone or voice).
     */
    private fun showAccountError() {
        activity?.let {
            val builder = AlertBuilder(it)
            builder.setTitle(R.string.error_account_authentication)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    when (method)
                    {
                        AuthService.Method.EMAIL -> navigationEventHandler.navigateToEmailVerification(router)
                        AuthService.Method.PHONE -> navigationEventHandler.navigateToPhoneVerification(router)
                        AuthService.Method.VOICE -> navigationEventHandler.navigateToVoiceVerification(router)
                    }
                }.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
            builder.create().show()
        }
    }

    /**
     * Acts on the current step. Reset and Create store the typed value as the expected value and
     * post the matching confirm step. For example, Create with input "1234" stores "1234" and
     * moves to ConfirmRegister. postValue applies later on the main thread, while setExpectedValue
     * is called at once.
     */
    private fun advancePinFlow() {
        when (viewModel.step.value) {
            AuthStep.Enter -> {
                EventLogger.logEvent(analytics, "login_pin_login")
                viewModel.authenticate(method, value, tempPassword)
                viewModel.setExpectedValue(null)
            }
            AuthStep.Reset -> {
                viewModel.step.postValue(AuthStep.ConfirmReset)
                viewModel.setExpectedValue(viewModel.inputValue.value as String?)
            }
            AuthStep.Create -> {
                viewModel.step.postValue(AuthStep.ConfirmRegister)
                viewModel.setExpectedValue(viewModel.inputValue.value as String?)
            }
            AuthStep.ConfirmRegister -> {
                viewModel.createUser(method, value, tempPassword)
            }
            AuthStep.ConfirmReset -> {
                viewModel.resetPin(method, value, tempPassword)
            }
            else -> {}
        }
    }

    /**
     * Handles the terms documents load. SUCCESS with data submits the terms and navigates on both
     * success and failure, SUCCESS without data navigates directly, and ERROR also navigates, so
     * only LOADING holds the user here, with the spinner shown.
     */
    private fun handleStatus(res: Resource<List<TermsAndConditions>>) {
        when (res.status) {
            Status.SUCCESS -> {
                viewModel.loading.postValue(false)
                val conditions = res.data

                if (conditions != null) {
                    termsViewModel.submitTerms(conditions).subscribe({
                        navigationEventHandler.navigateOnSuccess(router)
                    }, {
                        navigationEventHandler.navigateOnSuccess(router)
                    })
                } else {
                    navigationEventHandler.navigateOnSuccess(router)
                }
            }
            Status.LOADING -> viewModel.loading.postValue(true)
            Status.ERROR -> {
                viewModel.loading.postValue(false)
                navigationEventHandler.navigateOnSuccess(router)
            }
        }
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)

        pinEntryBinding.apply {
        setupToolbar(toolbar, showNavigationButton = true)

        // Set with value, not postValue, so the step observer registered next receives it as soon
        // as the lifecycle is active. An ordinal outside the enum's range throws.
        viewModel.step.value = AuthStep.values()[args.getInt("MODE")]

        viewModel.step.observe(this@PinEntryFragment) { updateForMode(v, it) }

        viewModel.error.observe(this@PinEntryFragment) { showPinError(it) }
        // Advances automatically only in Enter, Create and ConfirmRegister; in Reset and
        // ConfirmReset the user must tap verify or press done.
        viewModel.inputValid.observe(this@PinEntryFragment) {
            if (!it) return@observe
            when (viewModel.step.value) {
                AuthStep.Enter, AuthStep.Create, AuthStep.ConfirmRegister -> advancePinFlow()
                else -> {}
            }
        }
        // When authenticated and the profile setup preference is on, logging in goes to
        // navigateOnSuccess and every other step goes to navigateToNextStep. Without the
        // preference, the terms documents are loaded first. A false value does nothing.
        viewModel.finished.observe(this@PinEntryFragment) { authenticated ->
            when {
                authenticated && preferences.isSetupProfileScreenDuringOnboarding -> {
                    if (viewModel.step.value == AuthStep.Enter) {
                        navigationEventHandler.navigateOnSuccess(router)
                    } else {
                        navigationEventHandler.navigateToNextStep(router)
                    }
                }
                authenticated -> termsViewModel.documents().reObserve(this@PinEntryFragment, resourceObserver)
            }
        }

        // Each code change is passed to the view model, which updates inputValid and triggers the
        // auto-advance above.
        subscriptions.addIfNotNull(codeField.codeChanges().subscribe { viewModel.submitInput(it) })

        // validateInput is expected to update inputValid synchronously, since its value is read on
        // the very next line to decide whether to advance.
        subscriptions.addIfNotNull(verifyButton.button?.clicks()?.subscribe {
            viewModel.validateInput(true)
            if (viewModel.inputValid.value == true) advancePinFlow()
        })

        viewModel.loading.observe(this@PinEntryFragment) { pinEntryBinding.verifyButton.setLoading(it ?: false) }

        // Same action as the verify button. Returning true consumes the done action, and other
        // actions are left to the default handling.
        editPinHidden.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.validateInput(true)
                if (viewModel.inputValid.value == true) advancePinFlow()
                return@setOnEditorActionListener true
            } else return@setOnEditorActionListener false
        }

        // Called on every focus change, whether focus is gained or lost, and each call reapplies
        // the input type, cursor and text listener.
        editPinHidden.setOnFocusChangeListener { _, _ ->
            configurePinInput()
        }
    }}

    /**
     * The !! asserts that inflation returned a view, because the override must return a non-null
     * View.
     */
    override fun inflateView(inflater: LayoutInflater, container: ViewGroup) =
        inflater.inflate(R.layout.view_pin_entry, container, false)!!

    /**
     * The injector component is given this fragment after the superclass has set up its payment
     * clients.
     */
    override fun initPaymentClients() {
        super.initPaymentClients()
        Analytics.component.inject(this)
    }
}
