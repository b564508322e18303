/*
 * Shows an SMS settings screen where the user edits a mobile number and country and switches SMS
 * receipts and reminders on or off. initPaymentClients injects dependencies and passes the session
 * id and any restored phone state to the view model. onViewCreated then binds the views and starts
 * observing viewModel.state, whose observer turns each event into a UI change. Confirm gathers the
 * number through two nested callbacks before calling saveSettings. Cancel or a CloseSmsState pops
 * the router and removes the observer. The country and phone text are saved to the Bundle and read
 * back into savedPhoneState.
 */
package app.sms

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import app.ui.base.BasePaymentFragment
import com.passportparking.mobile.newhaven.R
import ui.countryselect.CountrySelectController as CountryListFragment
import app.session.ui.addIfNotNull
import app.session.ui.throttledClicks
import app.di.Injector
import io.parking.core.data.user.UserType
import app.ui.binding.SmsPreferencesBinding as ViewSmsPreferencesBinding
import io.parking.core.ui.widgets.PhoneNumberEditText
import javax.inject.Inject
import app.navigation.FlowNavigator
import app.util.FlagUtils
import app.support.viewBinding
import app.ui.adapter.applyGrayscale

class SmsPreferencesFragment(args: Bundle) : BasePaymentFragment(args),
  CountryListFragment.CountrySelectedListener {
  /**
   * Returned as screenTag, so analytics sees this screen under this name.
   */
  private var analyticsScreenName: String = "account_SMS_settings"
  /**
   * Set only by onRestoreInstanceState when both keys are present, and handed to the view model
   * only if set before initPaymentClients runs.
   */
  private var savedPhoneState: SmsRestoredState? = null
  @Inject lateinit var mainNavigationEventHandler : FlowNavigator
  @Inject lateinit var viewModel: SmsSettingsViewModel
  /**
   * One observer instance is kept so that stopObservingViewModel removes the same object that
   * observeViewModel added.
   */
  private val viewModelObserver: Observer<SmsPreferencesEvent> = createModelObserver()
  private val smsPreferencesBinding: ViewSmsPreferencesBinding by viewBinding(
    ViewSmsPreferencesBinding::bind)

  companion object SmsPreferencesFactory {
    // The id goes under "sessionId", the key initPaymentClients reads back as the user id.
    fun newInstance(sessionId: Long): SmsPreferencesFragment {
      val args = Bundle()
      args.putLong("sessionId", sessionId)
      return SmsPreferencesFragment(args)
    }
  }

  override fun initPaymentClients() {
    super.initPaymentClients()
    // Must come before viewModel is used, since the lateinit properties throw until injected.
    Injector.inject(this)
    viewModel.setUserId(args.getLong("sessionId"))
    viewModel.setRestoredState(savedPhoneState)
  }

  override fun onViewCreated(view: View) {
    super.onViewCreated(view)
    // Listeners are bound before observation starts, so state that the observer applies and that
    // changes a switch also passes through those listeners.
    setUpView(smsPreferencesBinding)
    observeViewModel()
    setAdjustResize()
  }

  /**
   * With resize mode the window shrinks when the keyboard opens; the phone field re-applies it on
   * focus and click.
   */
  private fun setAdjustResize() {
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
  }

  private fun setUpView(binding: ViewSmsPreferencesBinding) {
    binding.apply {
      // Shows a flag before any view model state arrives; later state may replace it.
      showDefaultCountry()
      clearCountryClick(binding)
      bindCountryLayout(binding)
      bindInputs(binding)
      bindCancelButton(btnCancel)
      bindSwitchListeners()
    }
  }

  /**
   * Programmatic isChecked changes that flip a switch also fire these and log an event.
   */
  private fun bindSwitchListeners() {
    smsPreferencesBinding.swReceipts.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked) {
        analytics.log("account_SMS_receipts_on")
      } else {
        analytics.log("account_SMS_receipts_off")
      }
    }

    smsPreferencesBinding.swReminders.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked) {
        analytics.log("account_SMS_reminders_on")
      } else {
        analytics.log("account_SMS_reminders_off")
      }
    }
  }

  private fun bindInputs(binding: ViewSmsPreferencesBinding) {
    binding.apply {
      bindPhoneTextWatcher(phoneNumberEditText)
      bindClearButton(clearButton, phoneNumberEditText)
      bindConfirmButton(btnConfirm, phoneNumberEditText, swReceipts, swReminders)
    }
  }

  private fun clearCountryClick(binding: ViewSmsPreferencesBinding) {
    // Passing null removes any click handling from the root container.
    binding.container.setOnClickListener(null)
  }

  private fun bindCountryLayout(binding: ViewSmsPreferencesBinding) {
    // The picker gets this fragment as its CountrySelectedListener plus the current ISO, and the
    // choice comes back through onCountrySelected.
    subscriptions.addIfNotNull(
      binding.selectCountryLayout.throttledClicks()
        .subscribe {
          mainNavigationEventHandler.pushCountryPicker(router,
            this@SmsPreferencesFragment,
            binding.phoneNumberEditText.iso)
        })
  }

  private fun bindCancelButton(button: View) {
    subscriptions.addIfNotNull(button.throttledClicks()
      .subscribe {
        dismissFragment()
      })
  }

  private fun bindPhoneTextWatcher(phone: PhoneNumberEditText) {
    phone.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {}

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      // Empty or whitespace-only text paints the clear-button mask white; any other text makes it
      // transparent. For example, deleting the last digit turns it white.
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.isNullOrBlank()) {
          setBackgroundWhite()
        } else {
          clearBackground()
        }
      }
    })

    phone.setOnFocusChangeListener { _, hasFocus: Boolean ->
      if (hasFocus) {
        setAdjustResize()
      }
    }

    phone.setOnClickListener {
      setAdjustResize()
    }
  }

  private fun bindClearButton(button: ImageView, phone: PhoneNumberEditText) {
    button.setOnClickListener {
      // Clearing fires the text watcher, so the mask turns white.
      phone.text?.clear()
    }
  }

  private fun bindConfirmButton(button: View,
                                phone: PhoneNumberEditText,
                                receipts: SwitchCompat, reminders: SwitchCompat) {
    button.setOnClickListener {
      savePreferences(phone, receipts, reminders)
    }
  }

  private fun setCountry(iso: String) {
    // Uses the activity as the context, so it must only run while attached, since the cast fails
    // on null.
    smsPreferencesBinding.phoneNumberEditText.iso = iso
    smsPreferencesBinding.countryButtonImage.setImageDrawable(
      FlagUtils.getFlagDrawable(activity as Context, iso))
  }

  private fun showLoading() {
    smsPreferencesBinding.progressBar.visibility = View.VISIBLE
  }

  private fun hideLoading() {
    // INVISIBLE keeps the bar's layout space, so the surrounding views do not shift.
    smsPreferencesBinding.progressBar.visibility = View.INVISIBLE
  }

  private fun dismissFragment() {
    popRouter()
    // Removing the observer stops later events from touching this fragment's views after it is
    // popped.
    stopObservingViewModel()
  }

  private fun savePreferences(phone: PhoneNumberEditText, receipts: SwitchCompat,
                              reminders: SwitchCompat) {
    // saveSettings runs only after both callbacks answer. The stored number is getPrePreFix()
    // followed by the number with its code, and the switch values are read when the inner callback
    // runs.
    phone.requestPhoneWithCode { phoneWithCode ->
      phone.requestPhoneNational { phoneNational ->
        viewModel.saveSettings(SmsNewSettings(phoneNational,
          phone.getPrePreFix() + phoneWithCode,
          receipts.isChecked,
          reminders.isChecked))
      }
    }
  }

  private fun observeViewModel() {
    // Bound to this fragment as the lifecycle owner.
    viewModel.state.observe(this, viewModelObserver)
  }

  private fun stopObservingViewModel() {
    viewModel.state.removeObserver(viewModelObserver)
  }

  private fun applyPreferencesState(state: SmsUiState) {
    // Locks the phone and country fields for PHONE-type users before filling them in.
    if (state.userType === UserType.PHONE) {
      setupPhoneFields()
    }
    applyCountryIso(state.userIso)
    setPhoneNumber(state.mobileNationalNumber)
    smsPreferencesBinding.swReceipts.isChecked = state.smsReceiptsEnabled
    smsPreferencesBinding.swReminders.isChecked = state.smsRemindersEnabled
  }

  /**
   * Restored state sets only the type-based lock, the country and the number; the switches keep
   * their current values.
   */
  private fun applyPhoneState(state: RestoredState) {
    if (state.userType === UserType.PHONE) {
      setupPhoneFields()
    }
    applyCountryIso(state.countryIso)
    setPhoneNumber(state.phone)
  }

  private fun setPhoneNumber(number: String) {
    // An empty number clears the field instead of calling setText.
    if (number.isEmpty()) {
      smsPreferencesBinding.phoneNumberEditText.text?.clear()
    } else {
      smsPreferencesBinding.phoneNumberEditText.setText(number)
    }
  }

  private fun setupPhoneFields() {
    // Without a view there is nothing to lock, so it returns early; otherwise the captured root is
    // used by the focus listeners.
    val thisView = view ?: return

    TextViewCompat.setTextAppearance(smsPreferencesBinding.phoneNumberEditText,
      R.style.CustomDeselectedCaptions)

    val image = smsPreferencesBinding.countryButtonImage
    image.applyGrayscale()

    // The int focusable property exists from API 26; older versions fall back to
    // isFocusableInTouchMode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      smsPreferencesBinding.phoneLayout.focusable = View.NOT_FOCUSABLE
      smsPreferencesBinding.selectCountryLayout.focusable = View.NOT_FOCUSABLE
    } else {
      smsPreferencesBinding.countryButtonImage.isFocusableInTouchMode = false
      smsPreferencesBinding.phoneNumberEditText.isFocusableInTouchMode = false
    }

    // Any focus change on these views clears focus from the root view.
    smsPreferencesBinding.phoneLayout.setOnFocusChangeListener { v, hasFocus ->
      thisView.clearFocus()
    }

    smsPreferencesBinding.phoneNumberEditText.setOnFocusChangeListener { v, hasFocus ->
      thisView.clearFocus()
    }

    smsPreferencesBinding.countryButtonImage.setOnFocusChangeListener { v, hasFocus ->
      thisView.clearFocus()
    }

    smsPreferencesBinding.selectCountryLayout.isClickable = false
    smsPreferencesBinding.selectCountryLayout.isFocusable = false

    // Hiding the clear button and disabling the field leave the number read-only.
    hideClearButton()
    smsPreferencesBinding.phoneNumberEditText.isEnabled = false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      smsPreferencesBinding.phoneLayout.focusable = View.NOT_FOCUSABLE
    } else {
      smsPreferencesBinding.phoneLayout.isFocusableInTouchMode = false
    }
    smsPreferencesBinding.phoneNumberEditText.setCustomHint("")
  }

  private fun applyCountryIso(isoCode: String?) {
    // A null or empty code falls back to the default country.
    if (isoCode == null || isoCode.isEmpty()) {
      showDefaultCountry()
    } else {
      setCountry(isoCode)
    }
  }

  private fun showDefaultCountry() {
    setCountry(viewModel.getPhoneNumber())
  }

  private fun hideClearButton() {
    // The listener is removed as well, so a tap on the hidden button does nothing.
    smsPreferencesBinding.clearButton.setOnClickListener(null)
    smsPreferencesBinding.clearButton.visibility = View.INVISIBLE
  }

  private fun clearBackground() {
    // The mask is only touched while attached to an activity.
    if (activity != null) {
      smsPreferencesBinding.clearButtonMask.setBackgroundColor(Color.TRANSPARENT)
    }
  }

  private fun setBackgroundWhite() {
    activity?.let {
      smsPreferencesBinding.clearButtonMask.setBackgroundColor(ContextCompat.getColor(it,
        R.color.white))
    }
  }

  private fun createModelObserver(): Observer<SmsPreferencesEvent> {
    // Each listed event subtype maps to one UI action; a subtype not listed is ignored because the
    // when is a statement.
    return Observer<SmsPreferencesEvent> { event ->
      when (event) {
        is SmsUiState -> applyPreferencesState(event)
        is RestoredState -> applyPhoneState(event)
        is PhoneNumRequiredState -> showErrorMessage(R.string.sms_mobile_num_required_error)
        is NetworkErrorState -> showServerError()
        is ShowProgress -> showLoading()
        is HideProgressState -> hideLoading()
        is CloseSmsState -> dismissFragment()
      }
    }
  }

  override val screenTag: String get() = analyticsScreenName

  override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
    return inflater.inflate(R.layout.view_sms_preferences, container, false)
  }

  override fun onActivityStopped(activity: Activity) {
    super.onActivityStopped(activity)
    // Pops this screen whenever the host activity stops.
    popRouter()
  }

  override fun onCountrySelected(isoCode: String) {
    isoCode?.let {
      applyCountryIso(it)
    }
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    val iso = savedInstanceState.getString("countryIso")
    val phone = savedInstanceState.getString("phone")
    // Both values are needed; if either is missing, savedPhoneState keeps its earlier value.
    if (iso != null && phone != null) {
      savedPhoneState = SmsRestoredState(iso, phone)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // A null ISO is saved as an empty string.
    val iso = smsPreferencesBinding.phoneNumberEditText.iso ?: ""
    val phone = smsPreferencesBinding.phoneNumberEditText.text.toString()
    outState.putString("countryIso", iso)
    outState.putString("phone", phone)
  }
}
