/*
 * Runs the email step of sign-in. It validates the typed address and asks the view model for a
 * login code. Only a true emission from that request logs the analytics event, stores the address
 * and moves on to code entry. Input and server errors come back through the view model's errorLive
 * and show as an inline field error or a message. The args bundle carries the flags fbAvailable
 * and showingFBalert, so the alert dialog is shown once per view and stays hidden after either of
 * its buttons is pressed. viewModel and navigationEventHandler are filled by the injection in
 * initPaymentClients and can't be used before that call.
 */
package app.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.session.ui.addIfNotNull
import app.session.ui.focusAndShowKeyboard
import app.session.ui.hideKeyboard
import app.session.ui.throttledClicks
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import app.util.isValidEmail
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.passportparking.mobile.newhaven.R
import app.di.Injector
import io.parking.core.data.reObserve
import app.ui.binding.EmailEntryBinding2 as ViewGetStartedEmailBinding
import io.parking.core.ui.widgets.LoadingButton
import javax.inject.Inject
import app.auth.AuthNavigator

/**
 * Fragment for providing user login via email authentication.
 */
class EmailLoginFragment : BasePaymentFragment {

    constructor() : super()

    /**
     * Used by newInstance so the flag bundle becomes the fragment's args.
     */
    constructor(args: Bundle) : super(args)

    /**
     * Typed access to the inflated layout's views; every UI method below reads the email field,
     * buttons and toolbar through this delegate.
     */
    private val getStartedEmailBinding: ViewGetStartedEmailBinding by viewBinding(ViewGetStartedEmailBinding::bind)

    override val screenTag = "login_screen_email"

    @Inject
    lateinit var viewModel: EmailLoginViewModel

    @Inject
    lateinit var navigationEventHandler: AuthNavigator

    /**
     * Kept so onDestroyView can dismiss the dialog; null until showFacebookAlert first creates it.
     */
    private var facebookAlert : AlertDialog? = null

    /**
     * Called on each valid submit and on every text change, so a stale "invalid email" message
     * never outlives an edit.
     */
    fun clearEmailError() {
        getStartedEmailBinding.emailInputLayout.error = null
    }

    fun submitEmail() {
        val email = getStartedEmailBinding.emailEditText.text.toString()

        if(email.isValidEmail()) {
            clearEmailError()
            activity?.let { getStartedEmailBinding.emailEditText.hideKeyboard(it) }

            // The mapped LiveData emits false while loading and true on success; false and null do
            // nothing here, because the view model already posts the loading and error state.
            viewModel.requestEmailLogin(email).observe(this@EmailLoginFragment) {
                if (it == true) {
                    analytics.log("login_type_email")

                    // Saved before navigating so savedEmail prefills the field the next time this
                    // screen opens.
                    viewModel.saveEmail(email)
                    navigationEventHandler.navigateToReceiveCode(router, email)
                }
            }
        }
        else {
            if(activity != null) {
                getStartedEmailBinding.emailEditText.focusAndShowKeyboard()
            }
            // Takes the same path as a 400 or 404 from the server, so both show the same inline
            // message.
            viewModel.errorLive.postValue(LoginViewModel.LoginError.INPUT)
        }
    }

    /**
     * Null (no value posted yet) counts as not loading.
     */
    private fun applyLoading(loading: Boolean?) {
        getStartedEmailBinding.acceptButton.isLoading = (loading == true)
    }

    /**
     * Only the IME "next" action submits; returning false for other actions leaves them to the
     * default handling.
     */
    private fun onEditorDone(view: TextView, actionId: Int, event: KeyEvent?) : Boolean {
        if(actionId == EditorInfo.IME_ACTION_NEXT) {
            submitEmail()
            return true
        }

        return false
    }

    private fun onKeyEnter(view: View, keyCode: Int, event: KeyEvent?) : Boolean {
        // Only key-up submits, so one Enter press yields one submit rather than one for down and
        // one for up.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_UP) {
            submitEmail()
            return true
        }

        return false
    }

    private fun setupFacebookAlertButtons(view: View, dialog: AlertDialog?, activity: Activity) {
        // The casts need both ids in the alert layout to be LoadingButton views.
        val confirm = view.findViewById(R.id.confirm) as LoadingButton
        val support = view.findViewById(R.id.support) as LoadingButton

        bindAlertButtons(confirm, support, activity, dialog)
    }

    private fun setupEmailField(view: ViewGetStartedEmailBinding) {
        // When the inner button is null the ?. chain yields null, and that null is what reaches
        // addIfNotNull; throttling keeps rapid taps from sending several requests.
        subscriptions.addIfNotNull(view.acceptButton.button?.throttledClicks()?.subscribe {
            submitEmail()
        })

        view.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // A null or whitespace-only text gives INVISIBLE, which keeps the button's layout
            // space. Because this watcher is added before onViewCreated calls setText, a non-blank
            // saved email makes the clear button visible at once.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                clearEmailError()
                view.clearButton.visibility = if(s?.isBlank() == false) {
                    View.VISIBLE
                }
                else View.INVISIBLE
            }
        })

        view.clearButton.setOnClickListener {
            clearEmailField(view, it)
        }
    }

    /**
     * Clearing fires the watcher above, which hides the clear button and the error.
     */
    private fun clearEmailField(binding: ViewGetStartedEmailBinding, view: View) {
        binding.emailEditText.text?.clear()
    }

    private fun bindAlertButtons(confirm: LoadingButton, support: LoadingButton, activity: Activity, dialog: AlertDialog?) {
        // The confirm button only closes the dialog, through the same handler as a cancel.
        confirm.button?.setOnClickListener {onAlertCancel(dialog, it)}
        support.button?.setOnClickListener {onAlertSupport(dialog, activity, it)}
    }

    private fun onAlertCancel(dialog: AlertDialog?, it: View) {
        // Setting fbAvailable to false keeps onViewCreated from showing the alert again when the
        // view is recreated.
        args.putBoolean("fbAvailable", false)
        args.putBoolean("showingFBalert", false)

        dialog?.dismiss()
    }

    private fun onAlertSupport(dialog: AlertDialog?, activity: Activity, it: View) {
        args.putBoolean("fbAvailable", false)
        args.putBoolean("showingFBalert",false)

        dialog?.dismiss()

        // After closing the dialog, opens a chooser for a send intent with a fixed recipient and
        // subject, started from the activity passed in.
        val sendIntent = Intent(Intent.ACTION_SEND)

        sendIntent.type = "plain/text"
        sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Facebook login migration")
        activity.startActivity(Intent.createChooser(sendIntent, ""))
    }

    private fun observeErrors() {
        // Resets the stored error before observing, so an error left from an earlier view is
        // replaced by null. Null falls to the else branch and does not clear an inline error
        // already shown.
        viewModel.clearError()

        viewModel.errorLive.observe(this) { error ->
            when(error) {
                LoginViewModel.LoginError.INPUT -> getStartedEmailBinding.emailInputLayout.error =  activity?.getString(R.string.error_invalid_email)
                LoginViewModel.LoginError.SERVER -> showErrorMessage(R.string.error_receive_code)
                else -> {}
            }
        }
    }

    private fun setupPhoneButton(view: ViewGetStartedEmailBinding) {
        // The phone entry is shown, and its click handler registered, only when the configured
        // login type is BOTH.
        val showPhone = viewModel.hasBothLoginOptions()

        view.phoneButtonLayout.visibility = if(showPhone) View.VISIBLE else View.GONE

        if(showPhone) {
            subscriptions.addIfNotNull(view.phoneButton.throttledClicks().subscribe {
                navigationEventHandler.navigateToPhone(router)
            })
        }
    }

    private fun showFacebookAlert() {
        // Guards against a second dialog while one is already showing, for example after the view
        // is recreated.
        if(args.getBoolean("showingFBalert")) {
            return
        }

        activity?.let { activity ->
            val builder = MaterialAlertDialogBuilder(activity)
            val inflater= activity.layoutInflater
            // Inflated with the fragment's view as parent for layout params, but not attached to
            // it, since the dialog owns it.
            val alertView = inflater.inflate(R.layout.view_facebook_alert, view as ViewGroup, false)

            builder.setView(alertView)

            facebookAlert = builder.create()
            facebookAlert?.show()

            args.putBoolean("showingFBalert", true)

            setupFacebookAlertButtons(alertView, facebookAlert, activity)
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        bindToolbarWithDefaults(getStartedEmailBinding.toolbar)

        // Errors are observed before the field is wired, so an INPUT posted by an early submit
        // still reaches the inline error.
        observeErrors()
        setupEmailField(getStartedEmailBinding)
        setupPhoneButton(getStartedEmailBinding)

        viewModel.loadingLive.reObserve(this) { loading ->
            applyLoading(loading)
        }

        getStartedEmailBinding.emailEditText.setText(viewModel.savedEmail)
        getStartedEmailBinding.emailEditText.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            onEditorDone(v, actionId, event)
        }
        getStartedEmailBinding.emailEditText.setOnKeyListener { v: View, i: Int, event: KeyEvent? ->
            onKeyEnter(v, i, event)
        }

        // Stays true until one of the alert's buttons clears it, so the alert comes back on each
        // new view until then.
        if(args.getBoolean("fbAvailable")) {
            showFacebookAlert()
        }

        if(activity != null) {
            getStartedEmailBinding.emailEditText.focusAndShowKeyboard()
        }
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_get_started_email, container, false)
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)

        // Resetting showingFBalert lets showFacebookAlert build a fresh dialog for the next view,
        // since fbAvailable is still true.
        if(facebookAlert?.isShowing == true) {
            facebookAlert?.dismiss()
            args.putBoolean("showingFBalert",false)
        }
    }

    override fun initPaymentClients() {
        super.initPaymentClients()

        // Fills viewModel and navigationEventHandler.
        Injector.component.inject(this)
    }

    companion object {
        /**
         * Both flags start as given, and showingFBalert starts false, so the first view may show
         * the alert.
         */
        fun newInstance(fbAvailable : Boolean) : EmailLoginFragment {
            val args = Bundle()

            args.putBoolean("fbAvailable", fbAvailable)
            args.putBoolean("showingFBalert", false)

            return EmailLoginFragment(args)
        }
    }
}
