/*
 * Shows an SMS preferences screen where the user edits a mobile number, its country and two
 * switches for SMS receipts and reminders, then confirms or cancels. onCreate hands the user id
 * from the arguments and any saved country and phone to viewModel, which must already be assigned
 * because it is lateinit. onCreate also watches the activity-scoped SharedCountryViewModel, so a
 * country chosen in CountrySelectFragment updates the flag. onViewCreated binds every listener
 * first and only then observes viewModel.state; each event fills the form, toggles the progress
 * bar, shows an error or removes the screen. Confirm reads the number through the edit text's
 * callbacks and passes an SmsNewSettings to viewModel.saveSettings.
 */
package app.sms

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.session.ui.throttledClicks as onClick
import app.session.ui.plusAssign
import app.ui.adapter.applyGrayscale
import app.ui.base.BaseController
import app.ui.binding.SmsPreferencesBinding
import ui.countryselect.CountrySelectFragment
import ui.countryselect.SharedCountryViewModel
import app.util.FlagUtils
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.user.UserType
import io.parking.core.ui.widgets.PhoneNumberEditText

class SmsPreferencesFragment2 : BaseController() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var _binding: SmsPreferencesBinding? = null

    /**
     * Throws if read while _binding is null, for example from a callback that fires after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Also returned as controllerTag.
     */
    private var analyticsScreenName = "account_SMS_settings"
    private var sessionViewModel: SharedCountryViewModel? = null
    /**
     * A single instance, so removeStateObserver detaches exactly the observer that
     * addStateObserver registered.
     */
    private val stateObserver = createStateObserver()
    /**
     * Stays null unless onCreate receives a saved bundle; viewModel.setRestoredState receives it
     * either way.
     */
    private var sessionState: SmsRestoredState? = null

    lateinit var viewModel: SmsSettingsViewModel

    /**
     * Receives the country picked through SharedCountryViewModel. A null value is ignored, and an
     * empty one falls back through applyCountryIso to resetCountryIso.
     */
    private val isoObserver = Observer<String> { iso ->
        iso?.let { ios ->
            applyCountryIso(ios)
        }
    }

    /**
     * Paints clearButtonMask white while the number is blank. Nothing is painted when the fragment
     * has no activity.
     */
    private fun highlightBackground() {
        activity?.let {
            val white = ContextCompat.getColor(it, R.color.white)
            binding.clearButtonMask.setBackgroundColor(white)
        }
    }

    private fun hideProgress() {
        binding.progressBar.visibility = View.INVISIBLE
    }

    /**
     * Finds the screen by the tag "SMS_PREFERENCES_FRAGMENT", so it only works if the fragment was
     * added under that tag. commitAllowingStateLoss is used because onStop calls this after state
     * may already be saved, when a plain commit would throw IllegalStateException. The state
     * observer is detached only when the fragment is found.
     */
    private fun removeSmsFragment() {
        val fm = activity?.supportFragmentManager
        val smsFragment = activity?.supportFragmentManager?.findFragmentByTag(
            "SMS_PREFERENCES_FRAGMENT"
        )
        if (fm != null && smsFragment != null) {
            fm.beginTransaction().run {
                remove(smsFragment)
                commitAllowingStateLoss()
            }
            removeStateObserver()
        }
    }

    private fun clearClickListener(binding: SmsPreferencesBinding) {
        binding.container.setOnClickListener(null)
    }

    /**
     * Fills the form from the country and phone saved in onSaveInstanceState. Unlike
     * applyUserModel, it leaves the switches untouched.
     */
    private fun applyPhoneModel(model: RestoredState) {
        if (model.userType == UserType.PHONE) {
            setupCountryPicker()
        }
        applyCountryIso(model.countryIso)
        setPhoneText(model.phone)
    }

    /**
     * Fills the form from the loaded account. Setting isChecked fires the listeners from
     * bindSwitches when the value changes, so loading an account with receipts on logs
     * "account_SMS_receipts_on".
     */
    private fun applyUserModel(model: SmsUiState) {
        if (model.userType == UserType.PHONE) {
            setupCountryPicker()
        }
        applyCountryIso(model.userIso)
        setPhoneText(model.mobileNationalNumber)
        binding.swReceipts.isChecked = model.smsReceiptsEnabled
        binding.swReminders.isChecked = model.smsRemindersEnabled
    }

    /**
     * Passes viewModel.getPhoneNumber() to setCountryIso, which stores it as the field's iso and
     * picks the flag from it.
     */
    private fun resetCountryIso() {
        setCountryIso(viewModel.getPhoneNumber())
    }

    // Phone-based accounts keep their number: the number input and country picker are locked.
    private fun setupCountryPicker() {
        // Nothing is locked when the fragment has no view yet.
        val thisView = this.view ?: return

        TextViewCompat.setTextAppearance(
            binding.phoneNumberEditText,
            R.style.CustomDeselectedCaptions
        )
        binding.countryButtonImage.applyGrayscale()
        // View.NOT_FOCUSABLE needs API 26. Older versions turn off isFocusableInTouchMode instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.phoneLayout.focusable = View.NOT_FOCUSABLE
            binding.selectCountryLayout.focusable = View.NOT_FOCUSABLE
        } else {
            binding.countryButtonImage.isFocusableInTouchMode = false
            binding.phoneNumberEditText.isFocusableInTouchMode = false
        }

        // Each of these listeners clears focus from the root view, so focus that still reaches
        // these views is dropped at once.
        binding.apply {
            phoneLayout.setOnFocusChangeListener { _, _ ->
                thisView.clearFocus()
            }
            phoneNumberEditText.setOnFocusChangeListener { _, _ ->
                thisView.clearFocus()
            }

            countryButtonImage.setOnFocusChangeListener { _, _ ->
                thisView.clearFocus()
            }

            selectCountryLayout.apply {
                isClickable = false
                isFocusable = false
            }
            hideClearButton()

            // Disabling the field, together with hiding the clear button, keeps the user from
            // editing the number.
            phoneNumberEditText.isEnabled = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                phoneLayout.focusable = View.NOT_FOCUSABLE
            } else {
                phoneLayout.isFocusableInTouchMode = false
            }

            // An empty hint leaves nothing shown when the field is blank.
            phoneNumberEditText.setCustomHint("")
        }
    }

    private fun setPhoneText(text: String) {
        if (text.isEmpty()) {
            binding.phoneNumberEditText.text?.clear() // clear and set the hint back
        } else {
            binding.phoneNumberEditText.setText(text)
        }
    }

    /**
     * Null and "" both fall back to resetCountryIso; any other value is applied directly.
     */
    private fun applyCountryIso(iso: String?) {
        if (iso.isNullOrEmpty()) {
            resetCountryIso()
        } else {
            setCountryIso(iso)
        }
    }

    private fun bindViews(binding: SmsPreferencesBinding) {
        bindPhoneInput(binding.phoneNumberEditText)
        bindClearButton(binding.clearButton, binding.phoneNumberEditText)
        bindConfirmButton(
            binding.btnConfirm,
            binding.phoneNumberEditText,
            binding.swReceipts,
            binding.swReminders
        )
    }

    /**
     * resetCountryIso runs first so a flag shows before any state arrives. The listeners are bound
     * here, and onViewCreated registers the state observer only after that.
     */
    private fun setupViews(binding: SmsPreferencesBinding) {
        resetCountryIso()
        clearClickListener(binding)
        bindCountryPicker(binding)
        bindViews(binding)
        bindCancelButton(binding.btnCancel)
        bindSwitches()
    }

    /**
     * Logs one analytics event on every change, both user taps and changes set by applyUserModel.
     */
    private fun bindSwitches() {
        binding.swReceipts.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                analytics.logEvent("account_SMS_receipts_on")
            } else {
                analytics.logEvent("account_SMS_receipts_off")
            }
        }
        binding.swReminders.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                analytics.logEvent("account_SMS_reminders_on")
            } else {
                analytics.logEvent("account_SMS_reminders_off")
            }
        }
    }

    /**
     * Clearing the text triggers onTextChanged, which highlights the mask again.
     */
    private fun bindClearButton(clearButton: ImageView, editTextPhone: PhoneNumberEditText) {
        clearButton.setOnClickListener {
            editTextPhone.text?.clear()
        }
    }

    private fun bindConfirmButton(
        confirmButton: View,
        editTextPhone: PhoneNumberEditText,
        swReceipts: SwitchCompat,
        swReminders: SwitchCompat,
    ) {
        confirmButton.setOnClickListener {
            saveSettings(
                editTextPhone,
                swReceipts,
                swReminders
            )
        }
    }

    /**
     * The click subscription is stored in disposables. A click removes the screen the same way a
     * CloseSmsState event does.
     */
    private fun bindCancelButton(cancelButton: View) {
        disposables += cancelButton.onClick().subscribe {
            removeSmsFragment()
        }
    }

    /**
     * Opens CountrySelectFragment over activeSessionFragmentContainer, seeded with the field's
     * current iso. Adding it to the back stack lets Back return here. The chosen country comes
     * back through SharedCountryViewModel to isoObserver.
     */
    private fun bindCountryPicker(binding: SmsPreferencesBinding) {
        disposables += binding.selectCountryLayout.onClick().subscribe {

            activity?.supportFragmentManager?.let {
                val countryFragment = CountrySelectFragment.newInstance(binding.phoneNumberEditText.iso)
                it.beginTransaction().run {
                    add(
                        R.id.activeSessionFragmentContainer,
                        countryFragment,
                        "COUNTRY_SELECTED_FRAGMENT"
                    )
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }

    private fun bindPhoneInput(editTextPhone: PhoneNumberEditText) {
        editTextPhone.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // NA
                }

                // For example, "" or "  " highlights the mask, and "5" removes the highlight.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The field is highlighted while it holds no number.
                    if (s.isNullOrBlank()) {
                        highlightBackground()
                    } else {
                        unhighlightBackground()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // NA
                }
            })

            // The window switches to adjust-resize on focus and on click, so the keyboard shrinks
            // the layout instead of covering it.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    resizeForKeyboard()
                }
            }

            setOnClickListener {
                resizeForKeyboard()
            }
        }
    }

    /**
     * viewModel.saveSettings runs only if both edit-text callbacks invoke their lambdas. The
     * number with code is prefixed with getPrePreFix(), and the switch states are read at the
     * moment of the click.
     */
    private fun saveSettings(
        editTextPhone: PhoneNumberEditText,
        swReceipts: SwitchCompat,
        swReminders: SwitchCompat,
    ) {
        editTextPhone.run {
            requestPhoneWithCode { phoneNumberWithCode ->
                requestPhoneNational { nationalNumber ->
                    val input =
                        SmsNewSettings(
                            nationalNumber = nationalNumber,
                            mobileNumberWithCode = getPrePreFix() + phoneNumberWithCode,
                            smsReceiptsEnabled = swReceipts.isChecked,
                            smsRemindersEnabled = swReminders.isChecked
                        )
                    viewModel.saveSettings(input)
                }
            }
        }
    }

    /**
     * Called during field initialisation. Each event type maps to one UI action; events of any
     * other type do nothing.
     */
    private fun createStateObserver() = Observer<SmsPreferencesEvent> {
        when (it) {
            is SmsUiState -> applyUserModel(it)
            is ShowProgress -> showProgress()
            is HideProgressState -> hideProgress()
            is PhoneNumRequiredState -> showMessageRes(R.string.sms_mobile_num_required_error)
            is RestoredState -> applyPhoneModel(it)
            is CloseSmsState -> removeSmsFragment()
            is NetworkErrorState -> showServerError()
        }
    }

    private fun unhighlightBackground() {
        // A color of 0 is fully transparent, which removes the white highlight.
        if (activity != null) binding.clearButtonMask.setBackgroundColor(0)
    }

    private fun hideClearButton() {
        binding.clearButton.run {
            setOnClickListener(null)
            visibility = View.INVISIBLE
        }
    }

    private fun showProgress() {
        binding.run {
            progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * The cast requires the fragment to be attached, because a null activity fails the cast to
     * Context.
     */
    private fun setCountryIso(iso: String?) {
        binding.phoneNumberEditText.iso = iso
        binding.countryButtonImage.setImageDrawable(
            FlagUtils.getFlagDrawable(
                activity as Context,
                iso
            )
        )
    }

    private fun addStateObserver() {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // is re-added in the next onViewCreated.
        viewModel.state.observe(viewLifecycleOwner, stateObserver)
    }

    private fun resizeForKeyboard() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun removeStateObserver() {
        viewModel.state.removeObserver(stateObserver)
    }

    override val controllerTag: String
        get() = analyticsScreenName

    /**
     * Bundle.getLong returns 0 when "KEY_SESSION_ID" is absent. A missing saved string becomes "".
     * Without an activity this throws, because the country subscription needs the activity-scoped
     * SharedCountryViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val userId = it.getLong("KEY_SESSION_ID")
            viewModel.setUserId(userId)
        }
        // The country and phone that onSaveInstanceState kept replace the loaded ones.
        savedInstanceState?.let {
            sessionState = SmsRestoredState(it.getString("KEY_COUNTRY_ISO") ?: "", it.getString("KEY_PHONE") ?: "")
        }
        viewModel.setRestoredState(sessionState)
        activity?.let {

            ViewModelProvider(it)[SharedCountryViewModel::class.java].run {
                sessionViewModel = this
                // The owner is the fragment, not its view, so this subscription outlives view
                // recreation.
                countrySelected.observe(this@SmsPreferencesFragment2, isoObserver)
            }
        } ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SmsPreferencesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStop() {
        super.onStop()
        // Leaving the foreground closes the screen instead of keeping it for a later return.
        removeSmsFragment()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This reads binding, so it assumes the view still exists when state is saved. A null iso
        // is stored as "".
        val countryIso = binding.phoneNumberEditText.iso ?: ""
        val phone = binding.phoneNumberEditText.text.toString()
        outState.putString("KEY_COUNTRY_ISO", countryIso)
        outState.putString("KEY_PHONE", phone)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs before the observer is added, so events that are replayed on observe land on
        // fully bound views.
        setupViews(binding)
        addStateObserver()
        resizeForKeyboard()
    }

    companion object {
        /**
         * Stores userId under "KEY_SESSION_ID", which onCreate reads back.
         */
        fun newInstance(userId: Long): SmsPreferencesFragment2 {
            val fragment = SmsPreferencesFragment2()
            val args = Bundle()
            args.putLong(
                "KEY_SESSION_ID",
                userId
            )
            fragment.arguments = args
            return fragment
        }
    }
}
