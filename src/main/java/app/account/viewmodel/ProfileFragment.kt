/*
 * Runs the user profile screen in one of two modes, chosen by a boolean argument: setting up a
 * profile during onboarding, or viewing and editing an existing profile. onAttach connects
 * observers for the user, the loading state and the errors from the account view model. In
 * onboarding mode it also loads the legal documents and the saved cards, and then setupActions
 * wires the buttons and keyboard actions. A save runs submitForm, which turns the phone number
 * into E.164 format on a worker thread, then validateAndSave on the UI thread, then saveProfile.
 * The result of that save reaches savedObserver, which in onboarding moves on according to whether
 * cards exist. Signing out, onboarding back navigation, a completed delete and a split-account
 * error all end in finishProfile.
 */
package app.account.viewmodel

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import app.di.Injector
import app.navigation.FlowNavigator
import app.auth.AuthNavigator
import app.terms.viewmodel.TermsAcceptViewModel as TermsViewModel
import app.ui.base.BasePaymentFragment
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.passportparking.mobile.newhaven.R
import app.support.viewBinding
import app.session.ui.addIfNotNull as addDisposable
import app.session.ui.toStringOrNull as asString
import app.session.ui.throttledClicks
import app.ui.adapter.applyGrayscale as setupFlagImage
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.reObserve
import io.parking.core.data.termsconditions.TermsAndConditions
import io.parking.core.data.user.User
import io.parking.core.data.user.UserService
import io.parking.core.data.user.UserType
import io.parking.core.data.user.userType
import app.ui.binding.ProfileBinding as ViewProfileBinding
import io.parking.core.ui.widgets.LoadingButton
import io.parking.core.ui.widgets.PhoneNumberEditText
import javax.inject.Inject
import kotlin.concurrent.thread
import message.MessageConfig
import message.MessageHost
import ui.countryselect.CountrySelectController as CountryListFragment
import app.util.FlagUtils
import app.util.isValidEmail
import app.util.linkifyMatch
import app.screens.WebViewController
import web.fadeInBasicTransition

/**
 * The country selection screen reports the user's pick back to this screen through
 * onCountrySelected. The injected fields below are filled by Injector.inject in
 * initPaymentClients, so they can be read only after that call.
 */
class ProfileFragment : BasePaymentFragment, CountryListFragment.CountrySelectedListener {

    /**
     * Provides the user, loading and error streams, the card state and the update, delete and
     * logout actions.
     */
    @Inject
    lateinit var viewModel: AccountViewModel

    /**
     * Holds the legal documents. In onboarding, termsObserver fills it, and the privacy-policy
     * link reads it when tapped.
     */
    @Inject
    lateinit var termsViewModel: TermsViewModel

    /**
     * Used for country selection, the bundled web page and the launch screen.
     */
    @Inject
    lateinit var mainNavigationHandler: FlowNavigator

    /**
     * Used only after a successful onboarding save, to continue with or without cards.
     */
    @Inject
    lateinit var onBoardingNavigationEventHandler: AuthNavigator

    /**
     * onAttach sets this from defaultCountryIso and onCountrySelected replaces it. Reading it
     * before onAttach throws, because it is lateinit.
     */
    private lateinit var currentCountryISO: String
    /**
     * Because the bound views exist only while a view is attached, several methods check view
     * before touching them.
     */
    private val binding: ViewProfileBinding by viewBinding(ViewProfileBinding::bind)
    /**
     * Returned as screenTag.
     */
    private val analyticsName: String = "profile"

    /**
     * With this constructor args is empty, so every getBoolean on the onboarding key returns false
     * and the screen behaves as the ordinary profile.
     */
    constructor() : super()

    constructor(args: Bundle) : super(args)

    companion object {
        // The key written here is read as a string literal in many places, so every copy of it
        // must match exactly.
        fun newInstance(setupOnboarding: Boolean): ProfileFragment {
            val args = Bundle().apply {
                putBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING", setupOnboarding)
            }
            return ProfileFragment(args)
        }
    }

    override val screenTag get() = analyticsName

    /**
     * Each click subscription is added to subscriptions, a collection owned by the base class. The
     * phone text watcher and the editor and key listeners are attached directly to the views.
     */
    private fun setupActions(view: View) {
        // button is nullable, so this chain can yield a null subscription.
        subscriptions.addDisposable(
            binding.saveProfileButton.button?.throttledClicks()?.subscribe {
                submitForm()
            }
        )

        subscriptions.addDisposable(
            binding.removeAccountButton.throttledClicks().subscribe {
                showDeleteAccountDialog()
            }
        )

        subscriptions.addDisposable(
            binding.phoneLayout.selectCountryButton.throttledClicks().subscribe {
                // Passes this screen as the listener, together with the country shown now, so the
                // selector can report a new pick back.
                mainNavigationHandler.showCountrySelection(router, this, currentCountryISO)
            }
        )

        // Typing in the phone field removes any stale phone error, such as the one set for
        // INVALID_INPUT in onError.
        binding.phoneLayout.phoneNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clearPhoneError()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // The same two listeners are shared by the email and phone fields, so the IME Done action
        // and a released Enter key both submit from either field.
        val editorListener = TextView.OnEditorActionListener { _, actionId, _ -> handleEditorAction(actionId) }

        val keyListener = View.OnKeyListener { _, keyCode, event -> handleEnterKey(keyCode, event) }

        binding.emailAddressEditText.setOnEditorActionListener(editorListener)
        binding.emailAddressEditText.setOnKeyListener(keyListener)
        binding.phoneLayout.phoneNumberEditText.setOnEditorActionListener(editorListener)
        binding.phoneLayout.phoneNumberEditText.setOnKeyListener(keyListener)

        // Only in onboarding does the text matching the privacy-policy string become a tappable
        // link.
        if (args.getBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING")) {
            binding.profileInfoText.movementMethod = LinkMovementMethod.getInstance()
            val profileText = binding.profileInfoText.text.toString()
            val termsName = resources?.getString(R.string.privacy_policy).orEmpty()
            // The lambda runs on tap, so it sees documents that termsObserver loaded after the
            // screen appeared. It uses the first document whose type is "Privacy Policy".
            binding.profileInfoText.text = linkifyMatch(profileText, termsName) {
                val termsText = termsViewModel.documentList()
                    .firstOrNull { termsConditions -> termsConditions.type == "Privacy Policy" }
                    ?.content.orEmpty()

                // Falls back to the bundled page when no privacy policy text was loaded
                if (termsText.isEmpty()) {
                    mainNavigationHandler.showWebPage(router, "privacy.html")
                } else {
                    // When content is available, it is shown in a web view pushed with a fade-in
                    // transition.
                    val controller = WebViewController.create(termsText)
                    router.pushController(
                        fadeInBasicTransition(RouterTransaction.with(controller))
                    )
                }
            }
        }
    }

    /**
     * Returns true only for IME_ACTION_DONE, so other IME actions such as Next keep their default
     * behaviour.
     */
    private fun handleEditorAction(actionId: Int): Boolean {
        var handled = false
        val onActionDone = actionId == EditorInfo.IME_ACTION_DONE
        if (onActionDone) {
            handled = true
            submitForm()
        }
        return handled
    }

    /**
     * Acting only on ACTION_UP submits once per press instead of on both key down and key up.
     * Other keys return false so normal handling continues.
     */
    private fun handleEnterKey(keyCode: Int, event: KeyEvent): Boolean {
        val onEnter = keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP
        if (onEnter) {
            submitForm()
            return true
        }
        return false
    }

    /**
     * Returns silently when no activity is attached. Cancel closes the dialog, and confirm signs
     * out.
     */
    private fun showSignOutDialog() {
        val activity = activity ?: return
        val dialogTitle = getString(R.string.signout_dialog_title)
        val content = getString(R.string.signout_dialog_content)
        MaterialAlertDialogBuilder(activity)
            .setTitle(dialogTitle)
            .setMessage(content)
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                cancelSignOut(dialog)
            }
            .setPositiveButton(R.string.button_text_sign_out) { dialog, _ ->
                confirmSignOut(dialog)
            }
            .show()
    }

    private fun cancelSignOut(dialog: DialogInterface) {
        dialog.cancel()
    }

    /**
     * The dialog is dismissed before logging out and leaving the screen.
     */
    private fun confirmSignOut(dialog: DialogInterface) {
        dialog.dismiss()
        finishProfile()
    }

    /**
     * Kept in a field so that every save passes the same observer instance to reObserve.
     */
    private val savedObserver = Observer<Boolean?> { onSavedChanged(it) }

    /**
     * Acts only on true. Null and false are ignored, so a failed save shows nothing here and
     * errorObserver reports it instead.
     */
    private fun onSavedChanged(success: Boolean?) {
        if (success != true) {
            return
        }
        val activity = activity ?: return
        val message = activity.resources.getString(R.string.profile_saved)
        val messageConfig = MessageConfig.fromText(message)
        MessageHost(activity).setMessage(messageConfig).show()
        hideKeyboard()

        // After an onboarding save, the next step depends on hasCards, which onCardsLoaded sets
        // once cards load successfully.
        if (args.getBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING")) {
            if (viewModel.hasCards()) {
                onBoardingNavigationEventHandler.continueWithCards(router, this, false)
            } else {
                onBoardingNavigationEventHandler.continueWithoutCards(router)
            }
        }
    }

    /**
     * Names are read from the current view. If the view is gone they are null. The values go to
     * UserUpdates in the order first name, last name, phone, email.
     */
    private fun saveProfile(phoneNumber: String?, emailAddress: String?) {
        val firstName = view?.findViewById<EditText?>(R.id.firstNameEditText)?.text?.asString()
        val lastName = view?.findViewById<EditText?>(R.id.lastNameEditText)?.text?.asString()
        val updates = UserService.UserUpdates(firstName, lastName, phoneNumber, emailAddress)
        viewModel.updateUser(updates).reObserve(this, savedObserver)
    }

    private val userObserver = Observer<User> { user ->
        bindUser(user)
    }

    /**
     * Does nothing when the user or its userType is null.
     */
    private fun bindUser(user: User?) {
        if (user == null) {
            return
        }
        val userType = user.userType ?: return
        val profileLayout = view
        // Fields are bound for a fragment built with the no-arg constructor (empty args) or one
        // built by newInstance, whether or not it is for onboarding.
        if (args.isEmpty || args.containsKey("SETUP_PROFILE_SCREEN_DURING_ONBOARDING")) {
            // A PHONE user gets a locked phone field, and an EMAIL user gets a locked email field,
            // since that value identifies the account. Any other type leaves both fields editable.
            when (userType) {
                UserType.PHONE -> setupPhoneLayout(user)
                UserType.EMAIL -> setupEmailLayout(user)
                else -> {
                }
            }
            // Fills the name and email fields and the user-id and version labels. A missing view
            // or activity skips or blanks them.
            if (profileLayout != null) {
                profileLayout.findViewById<EditText?>(R.id.firstNameEditText)?.setText(user.firstName)
                profileLayout.findViewById<EditText?>(R.id.lastNameEditText)?.setText(user.lastName)
                profileLayout.findViewById<EditText?>(R.id.emailAddressEditText)?.setText(user.email)
                val context: Context? = activity
                val userIdLabelText = context?.getString(R.string.user_id, user.id.toString())
                profileLayout.findViewById<TextView?>(R.id.userIdLabel)?.text = userIdLabelText
                val versionNameLabelText = context?.getString(R.string.version_name, "9.6.0")
                profileLayout.findViewById<TextView?>(R.id.versionNameLabel)?.text = versionNameLabelText
            }
        }
    }

    /**
     * A null value is treated as not saving.
     */
    private val savingObserver = Observer<Boolean?> { saving ->
        setSaveLoading(saving)
    }

    private val errorObserver = Observer<AccountViewModel.AccountError?> { accountError ->
        onError(accountError)
    }

    /**
     * Runs only from submitForm in onboarding mode. It clears every error first, so only current
     * problems are shown. It then checks all fields, so every error appears at once. Example: a
     * blank first name and a blank email show both errors and return false. With no view it
     * returns true.
     */
    private fun validateInputs(): Boolean {
        if (view == null) {
            return true
        }
        binding.firstNameInput.error = null
        binding.lastNameInput.error = null
        binding.phoneLayout.phoneNumberInput.error = null
        binding.emailAddressInput.error = null
        var isValid = true
        val firstNameError = binding.firstNameEditText.text?.isBlank() == true
        if (firstNameError) {
            binding.firstNameInput.error = getString(R.string.first_name_required)
            isValid = false
        }
        val lastNameError = binding.lastNameEditText.text?.isBlank() == true
        if (lastNameError) {
            binding.lastNameInput.error = getString(R.string.last_name_required)
            isValid = false
        }
        // How a missing number is judged is left to the phone widget.
        if (binding.phoneLayout.phoneNumberEditText.isPhoneNumberMissing()) {
            binding.phoneLayout.phoneNumberInput.error = getString(R.string.phone_number_required)
            isValid = false
        }
        val emailAddressError = binding.emailAddressEditText.text?.isBlank() == true
        // The email check comes last and returns false directly. Otherwise the result gathered
        // above is returned.
        return if (emailAddressError) {
            binding.emailAddressInput.error = getString(R.string.email_address_required)
            false
        } else {
            isValid
        }
    }

    private fun clearPhoneError() {
        binding.phoneLayout.phoneNumberInput.error = null
    }

    private val cardsObserver = Observer<Resource<List<Card>>> { cardsResource ->
        onCardsLoaded(cardsResource)
    }

    /**
     * Only SUCCESS with non-null data updates the flag: an empty list gives false, one or more
     * cards give true. LOADING and ERROR leave the earlier value unchanged.
     */
    private fun onCardsLoaded(cardsResource: Resource<List<Card>>) {
        when (cardsResource.status) {
            Status.SUCCESS -> {
                val cards = cardsResource.data
                if (cards != null) {
                    viewModel.setHasCards(cards.isNotEmpty())
                }
            }

            else -> return
        }
    }

    private val termsObserver = Observer<Resource<List<TermsAndConditions>>> { termsResource ->
        onTermsLoaded(termsResource)
    }

    /**
     * Empty or null document lists are ignored, so documents selected earlier stay. A non-empty
     * list is copied into a mutable list.
     */
    private fun onTermsLoaded(resource: Resource<List<TermsAndConditions>>) {
        val terms = resource.data
        if (terms != null && terms.isNotEmpty()) {
            termsViewModel.selectDocuments(terms.toMutableList())
        }
    }

    /**
     * A null error or an unlisted value does nothing. A split-account error shows the generic
     * message and then logs the user out. Invalid input also marks the phone field, and the text
     * watcher clears that mark on the next edit.
     */
    private fun onError(accountError: AccountViewModel.AccountError?) {
        val error = accountError ?: return
        when (error) {
            AccountViewModel.AccountError.SERVER_ERROR -> showGenericError()
            AccountViewModel.AccountError.SPLIT_ACCOUNT_ERROR -> {
                showGenericError()
                finishProfile()
            }
            AccountViewModel.AccountError.INVALID_INPUT -> {
                showError(R.string.invalid_inputs)
                binding.phoneLayout.phoneNumberInput.error =
                    resources?.getString(R.string.invalid_phone_number).orEmpty()
            }
            else -> {
            }
        }
    }

    /**
     * Uses plain observe instead of reObserve. The save button's spinner stands in for delete
     * progress, is turned off on ERROR, and a SUCCESS leaves the screen through finishProfile.
     */
    private fun deleteAccount() {
        viewModel.deleteAccount().observe(this, Observer { resource ->
            resource?.let {
                when (it.status) {
                    Status.SUCCESS -> finishProfile()
                    Status.ERROR -> {
                        binding.saveProfileButton.setLoading(false)
                        showError(R.string.delete_account_error)
                    }
                    Status.LOADING -> binding.saveProfileButton.setLoading(true)
                    else -> {
                        // no-op
                    }
                }
            }
        })
    }

    /**
     * Logout happens even without an activity. Only the navigation to the launch screen needs one.
     */
    private fun finishProfile() {
        viewModel.logout()
        val activity = activity ?: return
        mainNavigationHandler.showLaunchScreen(activity)
    }

    /**
     * A missing view skips the update, and null counts as not loading.
     */
    private fun setSaveLoading(saving: Boolean?) {
        val profileLayout = view ?: return
        val saveButton = profileLayout.findViewById<LoadingButton>(R.id.saveProfileButton)
        val isSaving = saving == true
        saveButton?.setLoading(isSaving)
    }

    /**
     * Only the sign-out item is handled here. Every other item goes to the base menu handling.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        val handled = if (item.itemId == R.id.action_sign_out) {
            showSignOutDialog()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * The title is built with the app name as its format argument. Confirming starts the delete,
     * and cancelling only closes the dialog.
     */
    private fun showDeleteAccountDialog() {
        val activity = activity ?: return
        val appNameString = getString(R.string.app_name)
        val resources = activity.resources
        val deleteAccountTitleString = resources.getString(R.string.delete_account_approve_text, appNameString)
        val deleteAccountContentString = getString(R.string.delete_account_action_description)
        MaterialAlertDialogBuilder(activity)
            .setTitle(deleteAccountTitleString)
            .setMessage(deleteAccountContentString)
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                cancelDelete(dialog)
            }
            .setPositiveButton(R.string.dialog_button_text_delete_account) { dialog, _ ->
                confirmDelete(dialog)
            }
            .show()
    }

    private fun cancelDelete(dialog: DialogInterface) {
        dialog.cancel()
    }

    private fun confirmDelete(dialog: DialogInterface) {
        dialog.dismiss()
        deleteAccount()
    }

    /**
     * Field validation runs only in onboarding mode. Saving continues inside the withPhoneNumber
     * callback, so nothing is saved when the phone view is missing.
     */
    private fun submitForm() {
        val onboardingFlow = args.getBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING")
        if (onboardingFlow && !validateInputs()) {
            return
        }
        val phoneInput = view?.findViewById<PhoneNumberEditText>(R.id.phoneNumberEditText)
        phoneInput?.withPhoneNumber { phoneNumber ->
            thread {
                val phoneUtil = PhoneNumberUtil.getInstance()
                var recoveredFormat: String? = null
                try {
                    // Numbers without a country code are read with the US as the default region.
                    // Example: "(203) 555-0100" becomes "+12035550100". A number that starts with
                    // "+44" keeps its own country code.
                    val phoneNumberFormat = phoneUtil.parse(phoneNumber, "US")
                    recoveredFormat = phoneUtil.format(phoneNumberFormat, PhoneNumberUtil.PhoneNumberFormat.E164)
                } catch (e: NumberParseException) {
                    // an unparsable number is saved as null
                }
                val validPhone = recoveredFormat
                val activity = activity
                activity?.runOnUiThread {
                    validateAndSave(validPhone)
                }
            }
        }
    }

    /**
     * An empty email is allowed. A non-empty but invalid email shows an error and stops the save.
     * Otherwise the profile is saved with the already normalised phone, which may be null.
     */
    private fun validateAndSave(validPhone: String?) {
        val profileLayout = view
        val emailAddressInput = profileLayout?.findViewById<EditText?>(R.id.emailAddressEditText)
        val emailAddress = emailAddressInput?.text?.asString() ?: ""
        if (!emailAddress.isValidEmail() && emailAddress.isNotEmpty()) {
            showError(R.string.error_invalid_email_address)
        } else {
            saveProfile(validPhone, emailAddress)
        }
    }

    /**
     * In onboarding the title changes, the save info and the remove-account button are hidden, the
     * required-fields and privacy texts are shown, and the save button reads "add payment".
     */
    private fun setupViews() {
        val onboardingFlow = args.getBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING")
        if (onboardingFlow) {
            binding.title.text = activity?.getString(R.string.set_up_profile)
            binding.saveInfo.visibility = View.GONE
            binding.removeAccountButton.visibility = View.GONE
            binding.profileInfoRequiredText.visibility = View.VISIBLE
            binding.profileInfoText.visibility = View.VISIBLE
            binding.removeAccountButton.visibility = View.GONE
            val button = binding.saveProfileButton.button
            button?.setText(R.string.add_payment)
        } else {
            binding.title.text = activity?.getString(R.string.profile)
        }
    }

    /**
     * The email stays locked and is shown only as a hint. Any stored phone number is parsed off
     * the main thread and its national part is put into the phone field. Example: "+1
     * 203-555-0100" has its separators stripped to "+12035550100", which gives 2035550100. A parse
     * failure ends the thread without changing the field.
     */
    private fun setupEmailLayout(user: User) {
        val callback = view ?: return
        TextViewCompat.setTextAppearance(binding.emailAddressEditText, R.style.CustomDeselectedCaptions)
        val phoneNumber = user.phone
        if (!phoneNumber.isNullOrEmpty()) {
            thread {
                val phone = PhoneNumberUtils.stripSeparators(phoneNumber)
                val nationalNumber = try {
                    PhoneNumberUtil.getInstance().parse(phone, "US").nationalNumber.toString()
                } catch (e: NumberParseException) {
                    return@thread
                }
                val activity = activity
                activity?.runOnUiThread {
                    val phoneNumberEditText = callback.findViewById<PhoneNumberEditText?>(R.id.phoneNumberEditText)
                    phoneNumberEditText?.setText(nationalNumber)
                }
            }
        }
        // Any focus change on the locked email input clears focus from the whole view.
        binding.emailAddressInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                clearFocusOnEmailChange(callback, view, hasFocus)
            }
        binding.emailAddressEditText.isEnabled = false
        // setFocusable(int) exists from API 26 (O), so older devices turn off focus in touch mode
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding.emailAddressInput.isFocusableInTouchMode = false
        } else {
            binding.emailAddressInput.setFocusable(View.NOT_FOCUSABLE)
        }
        // Moving forward from the last name skips the locked email and goes to the country button.
        binding.lastNameEditText.nextFocusForwardId = R.id.selectCountryButton
        val emailAddressText = user.email
        callback.findViewById<EditText?>(R.id.emailAddressEditText)?.hint = emailAddressText
    }

    private fun clearFocusOnEmailChange(callback: View, v: View, hasFocus: Boolean) {
        callback.clearFocus()
    }

    /**
     * The phone field, the country button and the input are made unfocusable and unclickable. The
     * stored number becomes the field's hint, and the flag and the field's country come from
     * phoneCountryIso.
     */
    private fun setupPhoneLayout(user: User) {
        val callback = view ?: return
        TextViewCompat.setTextAppearance(binding.phoneLayout.phoneNumberEditText, R.style.CustomDeselectedCaptions)
        binding.phoneLayout.countryButtonImage.setupFlagImage()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding.phoneLayout.countryButtonImage.isFocusableInTouchMode = false
            binding.phoneLayout.phoneNumberEditText.isFocusableInTouchMode = false
        } else {
            binding.phoneLayout.root.setFocusable(View.NOT_FOCUSABLE)
        }
        binding.phoneLayout.phoneNumberInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                clearFocusOnPhoneInputChange(callback, view, hasFocus)
            }
        binding.phoneLayout.phoneNumberEditText.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                clearFocusOnPhoneChange(callback, view, hasFocus)
            }
        binding.phoneLayout.countryButtonImage.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                clearFocusOnCountryChange(callback, view, hasFocus)
            }
        binding.phoneLayout.selectCountryButton.isClickable = false
        binding.phoneLayout.selectCountryButton.isFocusable = false
        binding.phoneLayout.phoneNumberEditText.isEnabled = false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding.phoneLayout.phoneNumberInput.isFocusableInTouchMode = false
        } else {
            binding.phoneLayout.phoneNumberInput.setFocusable(View.NOT_FOCUSABLE)
        }
        val phoneNumberText = user.phone
        binding.phoneLayout.phoneNumberEditText.setCustomHint(phoneNumberText)
        // The cast requires an attached activity.
        val countryDrawable = FlagUtils.getFlagDrawable(activity as Context, viewModel.phoneCountryIso())
        binding.phoneLayout.countryButtonImage.setImageDrawable(countryDrawable)
        binding.phoneLayout.phoneNumberEditText.setIso(viewModel.phoneCountryIso())
    }

    private fun clearFocusOnPhoneInputChange(callback: View, v: View, hasFocus: Boolean) {
        callback.clearFocus()
    }

    private fun clearFocusOnPhoneChange(callback: View, v: View, hasFocus: Boolean) {
        callback.clearFocus()
    }

    private fun clearFocusOnCountryChange(callback: View, v: View, hasFocus: Boolean) {
        callback.clearFocus()
    }

    /**
     * Stores the picked ISO code so the next country selection opens with it, then updates the
     * flag and the country used by the phone field.
     */
    override fun onCountrySelected(iso: String) {
        iso ?: return
        currentCountryISO = iso
        val drawable = FlagUtils.getFlagDrawable(activity as Context, iso)
        binding.phoneLayout.countryButtonImage.setImageDrawable(drawable)
        binding.phoneLayout.phoneNumberEditText.setIso(iso)
    }

    /**
     * Runs on each attach: the toolbar, the default country, the mode-specific views, the three
     * view-model observers, and in onboarding the flag, the document load and the card load.
     * Actions and the phone labels are set up last.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        setupToolbar(binding.toolbar, true)
        currentCountryISO = viewModel.defaultCountryIso()
        setupViews()
        viewModel.user.reObserve(this, userObserver)
        viewModel.loadingState.reObserve(this, savingObserver)
        viewModel.errors.reObserve(this, errorObserver)
        if (args.getBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING")) {
            binding.phoneLayout.countryButtonImage.setupFlagImage()
            val countryImage = FlagUtils.getFlagDrawable(activity as Context, viewModel.phoneCountryIso())
            binding.phoneLayout.countryButtonImage.setImageDrawable(countryImage)
            termsViewModel.bindView(view)
            termsViewModel.documents().reObserve(this, termsObserver)
            viewModel.loadCards().reObserve(this, cardsObserver)
        }
        setupActions(view)
        binding.phoneLayout.phoneNumberEditText.setLabels(
            binding.phoneLayout.phoneNumberLabel, binding.phoneLayout.countryLabel
        )
    }

    /**
     * Hides the keyboard so it does not stay open after the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_profile, container, false)
    }

    /**
     * In onboarding, going back logs the user out and returns to the launch screen instead of
     * popping to an earlier screen.
     */
    override fun navigateBack() {
        if (args.getBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING")) {
            finishProfile()
        } else {
            super.navigateBack()
        }
    }

    override fun initPaymentClients() {
        super.initPaymentClients()
        Injector.inject(this)
    }

    /**
     * Outside onboarding, adds the sign-out item with its icon tinted in the error colour. The
     * click listener is set in both modes.
     */
    override fun clearToolbarMenu(toolbarView: MaterialToolbar) {
        super.clearToolbarMenu(toolbarView)
        if (!args.getBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING")) {
            toolbarView.inflateMenu(R.menu.menu_profile)
            val drawable = toolbarView.menu.findItem(R.id.action_sign_out).icon
            if (drawable != null) {
                val tintColor = ContextCompat.getColor(activity as Context, R.color.error)
                drawable.setTint(tintColor)
            }
        }
        toolbarView.setOnMenuItemClickListener { menuItem ->
            onMenuItemClick(menuItem)
        }
    }

    /**
     * Field text is restored before the base call, and only while a view exists. Missing keys
     * leave their fields unchanged.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (view != null) {
            savedInstanceState.getString("FIRST_NAME")?.let { binding.firstNameEditText.setText(it) }
            savedInstanceState.getString("LAST_NAME")?.let { binding.lastNameEditText.setText(it) }
            savedInstanceState.getString("PHONE_NUMBER")?.let { binding.phoneLayout.phoneNumberEditText.setText(it) }
            savedInstanceState.getString("EMAIL_ADDRESS")?.let { binding.emailAddressEditText.setText(it) }
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Each field is saved as a string under its key, and only while a view exists, matching the
     * keys read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (view != null) {
            val firstName = binding.firstNameEditText.text
            val lastName = binding.lastNameEditText.text
            val phoneNumber = binding.phoneLayout.phoneNumberEditText.text
            val emailAddress = binding.emailAddressEditText.text
            outState.putString("FIRST_NAME", "$firstName")
            outState.putString("LAST_NAME", "$lastName")
            outState.putString("PHONE_NUMBER", "$phoneNumber")
            outState.putString("EMAIL_ADDRESS", "$emailAddress")
        }
        super.onSaveInstanceState(outState)
    }
}
