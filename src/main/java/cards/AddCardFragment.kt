/*
 * Provides the screen for adding a new payment card or editing a saved one. The "ID" argument
 * picks the mode: 0 means add, anything else means edit. A save goes through validateInputs and
 * then saveCard. saveCard either submits a new card, first fetching an account key when none is
 * stored, or sends an update through the injected CardViewModel. A successful result plays a
 * branding animation, and only when that animation completes does handleCardResult publish the
 * card or navigate, using the activity-scoped shared view models and the boolean flags that
 * newInstance writes into the arguments bundle.
 */
package cards

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BasePaymentFragment
import app.payment.SelectedPaymentSharedViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.passportparking.mobile.newhaven.R
import app.di.Injector
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.isExpired
import io.parking.core.data.reObserve
import app.ui.binding.AddCardBinding as ViewAddCardBinding
import javax.inject.Inject
import app.jurisdiction.StatePickerController as JurisdictionPickerFragment
import app.navigation.FlowNavigator
import app.auth.AuthNavigator
import com.mastercard.sonic.controller.SonicCompleteListener
import com.mastercard.sonic.controller.SonicPrepareListener
import app.payments.PaymentViewModel
import app.payments.expiryText
import app.payments.iconFor
import app.payments.isExpiryInvalid
import app.screens.withDefaultTransitions
import app.config.AppSettings
import app.support.UserPreferences
import app.support.viewBinding
import app.session.ui.addIfNotNull
import com.jakewharton.rxbinding2.view.clicks
import app.session.ui.hideKeyboard as closeKeyboard
import app.session.ui.focusAndShowKeyboard
import app.session.ui.trimmedString as normalizedText
import app.session.ui.playVisaBranding
import app.session.ui.setSpanColor
import app.vehicle.VehicleViewModel
import com.bluelinelabs.conductor.RouterTransaction
import com.mastercard.sonic.controller.SonicEnvironment
import com.mastercard.sonic.controller.SonicType

class AddCardFragment(args: Bundle) : BasePaymentFragment(args) {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var viewModel: CardViewModel

    private lateinit var cardListSharedViewModel: PaymentViewModel
    private lateinit var paymentSharedViewModel: SelectedPaymentSharedViewModel

    @Inject
    lateinit var vehicleViewModel: VehicleViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var onBoardingNavigationEventHandler: AuthNavigator

    @Inject
    lateinit var mainNavigationEventHandler: FlowNavigator

    /**
     * Set once in onViewCreated from the "QUOTE_ID" argument. A stored 0 becomes null, so
     * navigateAfterSave treats "no quote" and "quote 0" the same way.
     */
    private var quoteId: Long? = null
    /**
     * Updated by the settings observer in onViewCreated. When true, validateInputs also requires
     * address, city and state/province.
     */
    private var addressRequired = false

    private val screenName: String = "account_card"

    override val screenTag: String get() = screenName

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_add_card, container, false)
    }

    val addCardBinding: ViewAddCardBinding by viewBinding(ViewAddCardBinding::bind)

    /**
     * A null emission is treated as false, so the save button's spinner stops rather than staying
     * in an unknown state.
     */
    private val loadingObserver = Observer<Boolean> {
        addCardBinding.saveButton.setLoading(it ?: false)
    }

    /**
     * Clears addInProgress first so the button stops loading whatever the code is, then maps the
     * HTTP status to a message. For example, 502 falls in 500..599 and shows the update error, and
     * 403 shows the network error. A null code or any other code (such as 401) shows no message.
     */
    private val errorObserver = Observer<Int?> {
        viewModel.addInProgress.postValue(false)

        if (it in 500..599) { // server error
            showErrorMessage(R.string.error_update_card_details)
        } else if (it == 409) { // card already added for this user
            showErrorMessage(R.string.card_already_added_error)
        } else if (it == 404 || it == 400) {
            showErrorMessage(R.string.invalid_card)
        } else if (it == 403) {
            showErrorMessage(R.string.error_network)
        }
    }

    /**
     * Only a successful settings load changes state, and only when paymentMethod.googlePayEnabled
     * is present. Errors and loading are ignored, so the view model keeps whatever Google Pay flag
     * it already had.
     */
    private val cardStatusObserver: Observer<Resource<AppSettings>> = Observer {
        when (it.status) {
            Status.SUCCESS -> {
                it.data?.paymentMethod?.googlePayEnabled?.let { enabled ->
                    viewModel.setGooglePayEnabled(enabled)
                }
            }
            Status.ERROR -> {
            }
            Status.LOADING -> {
                // do nothing
            }
        }
    }

    /**
     * Injection runs here, before any injected field is touched. Both shared view models are
     * scoped to the hosting activity, so other screens in the same activity see the same
     * instances. The code throws when the fragment has no activity.
     */
    override fun initPaymentClients() {
        super.initPaymentClients()

        Injector.inject(this)
        cardListSharedViewModel =
            ViewModelProvider((activity ?: throw Exception("Invalid Activity")) as FragmentActivity)[PaymentViewModel::class.java]
        paymentSharedViewModel =
            ViewModelProvider(
                (activity ?: throw Exception("Invalid Activity")) as FragmentActivity,
                viewModelFactory
            ).get(
                SelectedPaymentSharedViewModel::class.java
            )
    }

    override fun clearToolbarMenu(toolbar: MaterialToolbar) {
        super.clearToolbarMenu(toolbar)
        // A missing "ID" reads back as 0L. The delete action is therefore added only in edit mode,
        // and never during onboarding setup.
        val cardId = args.getLong("ID")
        if (cardId != 0L && !args.getBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING")) {
            toolbar.inflateMenu(R.menu.menu_edit_card)
            // Builds the title as an uppercase SpannableString so it can be tinted with the error
            // color before being set on the menu item.
            val title =
                SpannableString(getStringOrEmpty(R.string.delete).uppercase())
            title.setSpanColor(activity as Context, R.color.error)
            toolbar.menu.findItem(R.id.action_delete_card).title = title
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_delete_card -> {
                        deleteCard(cardId)
                        true
                    }
                    else -> super.onOptionsItemSelected(it)
                }
            }
        }
    }

    /**
     * Plays the prepared sonic animation in masterSensoryBranding. handleCardResult runs only from
     * onComplete, so leaving or navigating waits until the animation ends.
     */
    private fun setupSensoryBranding(formResource: Resource<Card>) {
        sonicController.play(
            addCardBinding.masterSensoryBranding,
            object : SonicCompleteListener {
                override fun onComplete(position: Int) {
                    handleCardResult(formResource)
                }
            },
        )
    }

    /**
     * The first step of the card-type "mastercard" branding path: prepare, then play from
     * onPrepared, then finish. If preparation never calls back, handleCardResult is not reached on
     * this path.
     */
    private fun showSecuredByBranding(formResource: Resource<Card>) {
        sonicController.prepare(
            SonicType.SOUND_AND_ANIMATION,
            "securedby",
            SonicEnvironment.PRODUCTION,
            sonicMerchant,
            context = activity as Context,
            listener = object : SonicPrepareListener {
                override fun onPrepared(position: Int) {
                    setupSensoryBranding(formResource)
                }
            },
        )
    }

    /**
     * Fills the form for edit mode. It hides the card number input, shows only the tail as "*1234"
     * with the card's icon, and marks the expiry field when card.isExpired() is true.
     */
    private fun populateCardFields(card: Card) {
        val image = card.iconFor(activity as Context)
        addCardBinding.cardName.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null)
        addCardBinding.cardName.text = "*${card.tail}"
        addCardBinding.cardInputLayout.visibility = View.GONE
        addCardBinding.nicknameEditText.setText(card.name)
        addCardBinding.zipCodeEditText.setText(card.postalCode)
        addCardBinding.expirationEditText.setText(card.expiryText())
        if (card.isExpired()) {
            addCardBinding.expirationInputLayout.error = activity?.getString(R.string.expired_card)
        }
    }

    /**
     * Toggles address, city and state/province together, so their visibility always matches
     * addressRequired as set by the settings observer.
     */
    private fun setAddressFieldsVisible(isVisible: Boolean) {
        addCardBinding.addressInputLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        addCardBinding.cityInputLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        addCardBinding.stateProvince.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Pushes the jurisdiction picker for the "COUNTRY_CODE" argument on top of this screen. Each
     * pick is stored in vehicleViewModel.selection, which the selection observer in onViewCreated
     * copies into stateProvinceTextView. The picker is then popped and focus returns to the zip
     * code field.
     */
    private fun setupZipCodeInput() {
        // Show the jurisdiction picker for the given country
        val controller = JurisdictionPickerFragment.newInstance(args.getString("COUNTRY_CODE"))
        router.pushController(RouterTransaction.with(controller).withDefaultTransitions(false))
        // Apply the picked jurisdiction and return to the zip code field
        subscriptions.addIfNotNull(
            controller.observeSelections()
                .subscribe { jurisdiction ->
                    addCardBinding.zipCodeEditText.focusAndShowKeyboard()
                    vehicleViewModel.setSelection(jurisdiction)
                    controller.popRouter()
                    addCardBinding.zipCodeEditText.requestFocus()
                },
        )
    }

    /**
     * Chooses the branding by card type. The string "mastercard" goes through the sonic
     * controller, and any other type, including null data, plays playVisaBranding. Both paths end
     * in handleCardResult.
     */
    private fun updateBrandingForCard(formResource: Resource<Card>) {
        if (formResource.data?.type.equals("mastercard")) {
            addCardBinding.sensoryBranding.visibility = View.GONE
            addCardBinding.masterSensoryBranding.visibility = View.VISIBLE
            showSecuredByBranding(formResource)
        } else {
            addCardBinding.masterSensoryBranding.visibility = View.GONE
            addCardBinding.sensoryBranding.playVisaBranding(
                activity,
                formResource.data,
                {
                    handleCardResult(formResource)
                },
            )
        }
    }

    /**
     * Sends a new card to viewModel.addCard and reacts to the returned resource. LOADING shows the
     * spinner and closes the keyboard. SUCCESS starts the branding, which then finishes the flow.
     * ERROR stops the spinner and maps 5xx, 409, 404 and 400 to messages, while any other code
     * only stops loading.
     */
    private fun submitCard(
        number: String,
        cvv: Int,
        month: Int,
        year: Int,
        zipCode: String,
        nickname: String?,
        accountKey: String?,
        default: Boolean,
    ) {
        viewModel.addCard(
            number,
            cvv,
            month,
            year,
            nickname,
            zipCode,
            accountKey,
            default,
        ).observe(this) { formResource ->
            when (formResource?.status) {
                Status.SUCCESS -> {
                    updateBrandingForCard(formResource)
                }
                Status.ERROR -> {
                    addCardBinding.saveButton.setLoading(false)
                    val errorCode = formResource.error?.code
                    if (errorCode in 500..599) { // server error
                        showErrorMessage(R.string.error_update_card_details)
                    } else if (errorCode == 409) { // card already added for this user
                        showErrorMessage(R.string.card_already_added_error)
                    } else if (errorCode == 404 || errorCode == 400) {
                        showErrorMessage(R.string.invalid_card)
                    }
                }
                Status.LOADING -> {
                    addCardBinding.saveButton.setLoading(true)
                    activity?.let { addCardBinding.nicknameEditText.closeKeyboard(it) }
                }
                else -> Unit
            }
        }
    }

    /**
     * Reads the form only after validateInputs passes. The expiry is split on "/", so "08/27"
     * gives month 8 and year 27, while "0827" splits into one part and the method returns with no
     * message. In edit mode only expiry, nickname, zip code and the default flag are sent.
     */
    fun saveCard() {
        if (!validateInputs()) return

        analytics.logEvent("account_add_card_save")

        val date = addCardBinding.expirationEditText.text.toString().split("/")
        val isDefault = addCardBinding.defaultCardSwitch.isChecked

        if (date.size != 2) return

        val number = addCardBinding.cardNumberEditText.text.toString()
        val month = date[0].toInt()
        val year = date[1].toInt()
        val zipCode = addCardBinding.zipCodeEditText.text.toString()
        val nickname = addCardBinding.nicknameEditText.text?.normalizedText()

        // A new card needs the CVV and an account key. The key comes from UserPreferences, or from
        // viewModel.requestAccountKey when none is stored and the apiUrl resource does not contain
        // "api.ca".
        if (!viewModel.isUpdating()) {
            val cvv = addCardBinding.cvvEditText.text.toString().toInt()
            val googlePayToken = UserPreferences(sharedPreferences).getAccountKey()

            // Without a stored account key, request one first unless the API URL is the api.ca one
            val shouldRequestToken =
                googlePayToken.isEmpty() &&
                    !(
                        applicationContext?.getString(R.string.apiUrl)?.contains("api.ca")
                            ?: false
                    )
            if (shouldRequestToken) {
                // Marks the add as in progress while the account key is fetched, so
                // loadingObserver shows the spinner before submitCard's own LOADING state takes
                // over.
                viewModel.addInProgress.postValue(true)
                viewModel.requestAccountKey()

                // Removing earlier observers first means repeated taps leave only one observer.
                // Otherwise each registered observer would submit the card again when the key
                // arrives.
                viewModel.accountKey.removeObservers(this)
                viewModel.accountKey.observe(this) {
                    viewModel.addInProgress.postValue(false)
                    // A null key is stored as an empty string but passed to submitCard as null.
                    UserPreferences(sharedPreferences).setAccountKey(it ?: "")
                    submitCard(
                        number,
                        cvv,
                        month,
                        year,
                        zipCode,
                        nickname,
                        it,
                        isDefault,
                    )
                }
            } else {
                submitCard(
                    number,
                    cvv,
                    month,
                    year,
                    zipCode,
                    nickname,
                    googlePayToken,
                    isDefault,
                )
            }
        } else {
            // The update uses the card id given to the view model earlier through setCardId in
            // onViewCreated. It handles results the same way as submitCard, including running the
            // branding before finishing.
            viewModel.updateCard(
                month,
                year,
                nickname,
                zipCode,
                isDefault,
            )
                .observe(this) { updateResource ->
                    when (updateResource?.status) {
                        Status.SUCCESS -> {
                            updateBrandingForCard(updateResource)
                        }
                        Status.ERROR -> {
                            addCardBinding.saveButton.setLoading(false)
                            val errorCode = updateResource.error?.code
                            if (errorCode in 500..599) { // server error
                                showErrorMessage(R.string.error_update_card_details)
                            } else if (errorCode == 409) { // card already added for this user
                                showErrorMessage(R.string.card_already_added_error)
                            } else if (errorCode == 404 || errorCode == 400) {
                                showErrorMessage(R.string.invalid_card)
                            }
                        }
                        Status.LOADING -> {
                            addCardBinding.saveButton.setLoading(true)
                            activity?.let { addCardBinding.nicknameEditText.closeKeyboard(it) }
                        }
                        else -> Unit
                    }
                }
        }
    }

    /**
     * Clears old errors, then checks each field and marks every failing one so the user sees all
     * problems at once. The CVV checks are the exception: they return false at the first CVV
     * failure, after the earlier fields have already been marked.
     */
    fun validateInputs(): Boolean {
        var valid = true

        clearErrors()

        val number = addCardBinding.cardNumberEditText.text.toString()
        // The card number is checked only when adding, because edit mode hides that input. A
        // 9-character entry fails and a 10-character entry passes this length check.
        if (!viewModel.isUpdating() && number.length < 10) {
            addCardBinding.cardInputLayout.error = activity?.getString(R.string.error_invalid_card_number)
            valid = false
        }

        val date = addCardBinding.expirationEditText.text.toString()
        if (date.isEmpty()) {
            addCardBinding.expirationInputLayout.error = activity?.getString(R.string.error_expiration_required)
            valid = false
        } else if (date.isExpiryInvalid()) {
            addCardBinding.expirationInputLayout.error = activity?.getString(R.string.error_invalid_date)
            valid = false
        }

        if (addressRequired) {
            if (addCardBinding.addressEditText.text.toString().isEmpty()) {
                addCardBinding.addressInputLayout.error = activity?.getString(R.string.error_address_required)
                valid = false
            }
            if (addCardBinding.cityEditText.text.toString().isEmpty()) {
                addCardBinding.cityInputLayout.error = activity?.getString(R.string.error_city_required)
                valid = false
            }
            // A state or province is required both as visible text and as a selected value in
            // vehicleViewModel. Text alone does not pass.
            if (addCardBinding.stateProvinceTextView.text.isNullOrEmpty() || vehicleViewModel.selection.value == null) {
                addCardBinding.stateProvinceError.text = activity?.getString(R.string.error_state_province_empty)
                valid = false
            }
        }

        // Accepts 1 to 7 characters, at most 6 of them non-space, made only of letters, digits and
        // spaces. For example, "K1A 0B1" passes (7 characters, 6 without the space). "1234567"
        // fails (7 non-space), and "12-345" fails the character pattern.
        val zipCode = addCardBinding.zipCodeEditText.text.toString()
        if (zipCode.isEmpty() || zipCode.length > 7 || zipCode.replace(" ", "").length > 6 || !zipCode.matches(Regex("^[a-zA-Z0-9 ]*$"))) {
            addCardBinding.zipCodeInputLayout.error = activity?.getString(R.string.error_invalid_zip)
            valid = false
        }

        // In edit mode the CVV field holds "***" and is disabled, so it is skipped. When adding,
        // "" fails, "12a" fails the digit check, "12" fails the 3..4 length range, and "123" or
        // "1234" pass.
        if (!viewModel.isUpdating()) {
            if (addCardBinding.cvvEditText.text.isNullOrEmpty()) {
                addCardBinding.cvvCodeInputLayout.error = activity?.getString(R.string.error_invalid_cvv)
                return false
            }

            if (addCardBinding.cvvEditText.text?.let { !TextUtils.isDigitsOnly(it) } == true) {
                addCardBinding.cvvCodeInputLayout.error = activity?.getString(R.string.error_invalid_cvv)
                return false
            }

            if (addCardBinding.cvvEditText.text?.length !in 3..4) {
                addCardBinding.cvvCodeInputLayout.error = activity?.getString(R.string.error_invalid_cvv)
                return false
            }
        }

        return valid
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        bindToolbarWithDefaults(addCardBinding.toolbar)

        // Loads the app settings so cardStatusObserver can pass the Google Pay flag to the view
        // model.
        viewModel.loadSettings().reObserve(
            this,
            cardStatusObserver,
        )

        val cardId = args.getLong("ID")

        if (args.getBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING")) {
            addCardBinding.paymentInfoRequiredText.text =
                resources?.getString(R.string.payment_info_required, getStringOrEmpty(R.string.app_name))
            addCardBinding.paymentInfoRequiredText.visibility = View.VISIBLE
        }

        // Add mode hides the default switch and the stored-card label. Edit mode shows "***" in a
        // disabled CVV field, because updateCard does not send a CVV.
        if (cardId == 0L) {
            viewModel.setDefaultSwitchVisible(false)
            addCardBinding.cardName.visibility = View.GONE
            addCardBinding.title.text = activity?.getString(R.string.add_payment)
        } else {
            addCardBinding.title.text = activity?.getString(R.string.edit_payment)
            addCardBinding.cvvEditText.setText("***")
            addCardBinding.cvvEditText.setEnabled(false)

            // Drives the loading spinner and form population for the card being edited. A 404
            // means the card is gone, so the screen shows a message and closes. Other errors still
            // fill the form from any data carried in the resource, and the screen closes only when
            // there is none.
            viewModel.cardResource.observe(this) { cardResource ->
                when (cardResource?.status) {
                    Status.SUCCESS -> {
                        cardResource.data?.let { populateCardFields(it) }
                        addCardBinding.loadingCircle.visibility = View.GONE
                        addCardBinding.scrollView.visibility = View.VISIBLE
                        addCardBinding.defaultCardSwitch.isChecked = cardResource.data?.isDefault ?: false
                    }
                    Status.ERROR -> {
                        if (cardResource.error?.code == 404) {
                            showErrorMessage(R.string.error_card_deleted)
                            popRouter()
                        } else {
                            cardResource.data?.let(::populateCardFields)
                                ?: run {
                                    showServerError()
                                    popRouter()
                                }
                        }
                    }
                    Status.LOADING -> {
                        addCardBinding.scrollView.visibility = View.INVISIBLE
                        addCardBinding.loadingCircle.visibility = View.VISIBLE
                    }
                    else -> Unit
                }
            }

            // Starts loading the card after the observer above is in place, so every state it
            // emits reaches that observer.
            viewModel.setCardId(cardId)
        }

        viewModel.defaultSwitchVisible.observe(this) {
            addCardBinding.switchTextView.visibility = if (it) View.VISIBLE else View.GONE
            addCardBinding.defaultCardSwitch.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Set button click listener
        addCardBinding.saveButton.button?.setOnClickListener { saveCard() }

        // newInstance writes "QUOTE_ID" only when a quote id is given, and a missing key reads
        // back as 0L.
        quoteId = if (args.getLong("QUOTE_ID") != 0L) args.getLong("QUOTE_ID") else null

        // Tapping the state/province field opens the jurisdiction picker through
        // setupZipCodeInput.
        subscriptions.addIfNotNull(
            addCardBinding.stateProvince.clicks()
                .subscribe {
                    setupZipCodeInput()
                },
        )

        // Handle soft keyboard's NEXT action
        addCardBinding.nicknameEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                saveCard()
                true
            } else {
                false
            }
        }

        // Handle hard keyboard's action for ENTER
        addCardBinding.nicknameEditText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                saveCard()
                true
            } else {
                false
            }
        }

        // Attach loading and payment error observers to the view model
        viewModel.addInProgress.reObserve(this, loadingObserver)
        viewModel.errorCode.reObserve(this, errorObserver)
        // The default-card row shows when adding a card, or when the account has more than one
        // card. For example, 2 cards in edit mode shows it, and 1 card in edit mode hides it.
        viewModel.cards.observe(this) {
            addCardBinding.switchLayout.visibility = if (it.data?.size ?: 0 > 1 || cardId == 0L) View.VISIBLE else View.GONE
        }

        vehicleViewModel.selection.observe(this) { jurisdiction ->
            addCardBinding.stateProvinceTextView.text = jurisdiction.toString()
        }

        // addressRequired is recomputed on every final state, SUCCESS or ERROR, from the settings
        // repository's current Google Pay flag. While loading, the address fields stay hidden.
        viewModel.settingsRepo.observeSettings(true).observe(this) {
            if (it.status == Status.SUCCESS || it.status == Status.ERROR) {
                addressRequired =
                    viewModel.settingsRepo.currentSettings().paymentMethod.isGooglePayEnabled
                setAddressFieldsVisible(addressRequired)
            } else {
                setAddressFieldsVisible(false)
            }
        }
    }

    /**
     * Closes any open keyboard when the view leaves the window, so it does not stay up over the
     * next screen.
     */
    override fun onDetach(view: View) {
        super.onDetach(view)
        hideKeyboard()
    }

    /**
     * Reuses the save button's loading state during deletion. Success closes the screen, and any
     * error shows the generic server error.
     */
    fun deleteCard(cardId: Long) {
        analytics.logEvent("account_edit_card_delete")
        viewModel.deleteCard(cardId).observe(this) {
            when (it?.status) {
                Status.SUCCESS -> popRouter()
                Status.ERROR -> {
                    addCardBinding.saveButton.setLoading(false)
                    showServerError()
                }
                Status.LOADING -> {
                    addCardBinding.saveButton.setLoading(true)
                    activity?.let { activity -> addCardBinding.nicknameEditText.closeKeyboard(activity) }
                }
                else -> Unit
            }
        }
    }

    /**
     * Resets every message that validateInputs can set, so a field that is now valid does not keep
     * an old error.
     */
    private fun clearErrors() {
        with(addCardBinding) {
            expirationInputLayout.error = null
            addressInputLayout.error = null
            cityInputLayout.error = null
            stateProvinceError.text = null
            zipCodeInputLayout.error = null
            cardInputLayout.error = null
            cvvCodeInputLayout.error = null
        }
    }

    /**
     * Runs after the branding finishes. An update publishes the returned card to selectedCard. A
     * new card either navigates onward, when any of the four purchase or onboarding flags is set,
     * or sets the card list's enabled flag. The screen is popped in every case.
     */
    private fun handleCardResult(formResource: Resource<Card>) {
        if (viewModel.isUpdating()) {
            viewModel.selectedCard.value = formResource.data
        } else {
            if (args.getBoolean("FROM_PURCHASE_WALLET") || args.getBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING") || args.getBoolean("FROM_PURCHASE_GATED_WALLET") || args.getBoolean("FROM_PURCHASE_EV_CHARGING_WALLET")) {
                navigateAfterSave(formResource)
            } else {
                cardListSharedViewModel.enabled.value = true
            }
        }
        popRouter()
    }

    /**
     * Stores the new card as the selected payment, then takes the first matching branch. For
     * example, with no purchase or onboarding flag, no "IS_WALLET_ONLY" and quote id 42, it pushes
     * the targeted location screen for 42. With no quote id it only turns on the shared progress
     * indicator.
     */
    private fun navigateAfterSave(formResource: Resource<Card>) {
        formResource.data?.let {
            paymentSharedViewModel.setSelectedCard(it)
        }
        if (args.getBoolean("FROM_CARD_LIST")) {
            paymentSharedViewModel.setProgressVisible(true)
        } else if (args.getBoolean("FROM_PURCHASE_GATED_WALLET")) {
            mainNavigationEventHandler.pushGatedPurchaseScreen(router, this, true)
        } else if (args.getBoolean("FROM_PURCHASE_EV_CHARGING_WALLET")) {
            mainNavigationEventHandler.pushEvChargingPurchaseScreen(router, this, true)
        } else if (args.getBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING")) {
            onBoardingNavigationEventHandler.pushSetupProfile(router, this, true)
        } else if (args.getBoolean("IS_WALLET_ONLY")) {
            quoteId?.let { quoteId ->
                mainNavigationEventHandler.pushTargetedScreen(
                    router,
                    quoteId,
                    this,
                    isPhoneSession = true,
                    replace = true,
                )
            } ?: run {
                paymentSharedViewModel.setProgressVisible(true)
            }
        } else {
            quoteId?.let { quoteId ->
                mainNavigationEventHandler.pushTargetedLocationScreen(
                    router,
                    quoteId,
                    this,
                    isPhoneSession = true,
                    replace = true,
                )
            } ?: run {
                paymentSharedViewModel.setProgressVisible(true)
            }
        }
    }

    /**
     * Builds the arguments bundle that this class reads back. Null quoteId or id leave their keys
     * out, so they read as 0 and select add mode or no quote.
     */
    companion object {
        fun newInstance(
            quoteId: Long? = null,
            isFromPurchaseWallet: Boolean = false,
            isFromCardList: Boolean = false,
            isFromGatedParking: Boolean = false,
            isFromEvCharging: Boolean = false,
            isFromPurchaseGatedWallet: Boolean = false,
            isFromPurchaseEvChargingWallet: Boolean = false,
            id: Long? = null,
            isUserOnBoarding: Boolean = false,
            isWalletOnly: Boolean = false,
        ) = AddCardFragment(
            Bundle().apply {
                putBoolean("FROM_PURCHASE_WALLET", isFromPurchaseWallet)
                putBoolean("FROM_CARD_LIST", isFromCardList)
                putBoolean("FROM_GATED_PARKING", isFromGatedParking)
                putBoolean("FROM_EV_CHARGING", isFromEvCharging)
                putBoolean("FROM_PURCHASE_GATED_WALLET", isFromPurchaseGatedWallet)
                putBoolean("FROM_PURCHASE_EV_CHARGING_WALLET", isFromPurchaseEvChargingWallet)
                quoteId?.let { putLong("QUOTE_ID", it) }
                id?.let { putLong("ID", it) }
                putBoolean("SETUP_PROFILE_SCREEN_DURING_ONBOARDING", isUserOnBoarding)
                putBoolean("IS_WALLET_ONLY", isWalletOnly)
            },
        )
    }
}
