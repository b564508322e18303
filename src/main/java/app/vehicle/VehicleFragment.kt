/*
 * Drives a screen for adding or editing a saved vehicle: it chooses a standard or commercial
 * layout, fills in the plate, nickname and state or province, checks them and asks
 * VehicleViewModel to save or delete. A positive item id in the arguments switches to edit mode,
 * which loads that vehicle and shows the delete button. Clicks and keyboard actions arrive as Rx
 * streams kept in subscriptions, while loading, errors and the chosen jurisdiction come back
 * through LiveData observers. A successful save flags the activity-scoped VehicleSharedViewModel
 * for refresh and records the saved id before popping this screen.
 */
package app.vehicle

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.config.AppSettings
import app.config.ResourceConfig
import app.di.Injector as MobileApp
import app.jurisdiction.SelectedJurisdiction
import app.jurisdiction.StatePickerController
import logging.Logger
import message.MessageConfig
import app.screens.withDefaultTransitions
import app.session.ui.addIfNotNull
import com.jakewharton.rxbinding2.view.clicks
import app.session.ui.focusAndShowKeyboard
import app.session.ui.hideKeyboard
import app.session.ui.removeWhitespace
import app.session.ui.trimmedString
import app.support.AccentColors
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import app.vehicles.VehicleSharedViewModel
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.editorActions
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import io.parking.core.data.vehicle.Vehicle
import app.ui.binding.AddVehicleBinding as ViewVehicleBinding
import io.parking.core.ui.widgets.LoadingButton
import java.net.HttpURLConnection
import javax.inject.Inject

class VehicleFragment : BasePaymentFragment {

    constructor(args: Bundle) : super(args) {}

    private lateinit var licensePlateEditText: TextInputEditText
    private lateinit var nicknameEditText: TextInputEditText
    private lateinit var licensePlateTextInput: TextInputLayout
    private lateinit var stateProvinceTextView: TextView

    private val vehicleBinding by viewBinding(ViewVehicleBinding::bind)

    @Inject
    lateinit var viewModel: VehicleViewModel

    @Inject
    lateinit var preferences: ResourceConfig
    private lateinit var vehicleSharedViewModel: VehicleSharedViewModel

    /**
     * Stays null in add mode; set in onViewCreated only when the ID argument is above zero, and
     * every add/edit branch below tests it.
     */
    private var vehicleId: Long? = null
    /**
     * Tint from AccentColors for the commercial flag, applied to the toolbar icon and save button
     * only when that flag is set.
     */
    private var commercialZoneColor: Int = 0
    private var screenTitle = SCREEN_ADD_VEHICLE

    /**
     * screenTitle is never reassigned in this class, so the tag is "account_add_vehicle" in both
     * add and edit mode.
     */
    override val screenTag: String get() {
        return screenTitle
    }

    /**
     * The commercial flag from the arguments picks between the two layouts; every view id looked
     * up in onViewCreated is read from whichever one was inflated.
     */
    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return if (args.getBoolean(EXTRA_IS_COMMERCIAL)) {
            inflater.inflate(R.layout.view_vehicle_commercial, container, false)
        } else {
            inflater.inflate(R.layout.view_vehicle, container, false)
        }
    }

    override fun initPaymentClients() {
        super.initPaymentClients()
        // Injection must come before loadInitialJurisdiction and the lines below, which read
        // viewModel and preferences.
        MobileApp.component.inject(this)

        loadInitialJurisdiction()

        // Without an activity there is nothing to scope the shared view model to, so this throws
        // rather than continuing.
        activity.let {
            if (it == null) {
                throw Exception("Invalid Activity")
            } else {
                // Scoped to the activity rather than this fragment, so the refresh flag and
                // vehicle id set after a save outlive this screen for others under the same
                // activity.
                vehicleSharedViewModel = ViewModelProvider(it as FragmentActivity).get(VehicleSharedViewModel::class.java)
            }

            commercialZoneColor = AccentColors.getAccentColor(it, args.getBoolean(EXTRA_IS_COMMERCIAL))
            // Only when the view model has no confirmed value yet are app settings observed;
            // jurisdictionObserver then stores isManualPlateEntryEnabled, which later turns the
            // plate character check on or off.
            if (viewModel.getConfirmed() == null) {
                viewModel.appSettings.reObserve(this, jurisdictionObserver)
            }
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        val toolBar = view.findViewById<MaterialToolbar>(R.id.toolbar)
        val deleteButton = view.findViewById<LoadingButton>(R.id.delete)
        val saveButton = view.findViewById<LoadingButton>(R.id.save)
        val pageTitle = view.findViewById<TextView>(R.id.title)

        licensePlateEditText = view.findViewById(R.id.licensePlateEditText)
        val stateProvinceLayout = view.findViewById<LinearLayout>(R.id.stateProvince)
        nicknameEditText = view.findViewById(R.id.nicknameEditText)
        stateProvinceTextView = view.findViewById(R.id.stateProvinceTextView)
        licensePlateTextInput = view.findViewById(R.id.licensePlateTextInput)

        bindToolbarWithDefaults(toolBar)
        pageTitle.text = activity?.getString(R.string.add_vehicle)

        // Example: newInstance() with its default id 0 leaves vehicleId null, so the title stays
        // "add vehicle" and the block below is skipped; id 42 gives edit mode.
        if (args.getLong(EXTRA_ITEM_ID) > 0) {
            vehicleId = args.getLong(EXTRA_ITEM_ID)
        }

        vehicleId?.let {
            pageTitle.text = activity?.getString(R.string.edit_vehicle)
            deleteButton.visibility = View.VISIBLE
            subscriptions.addIfNotNull(deleteButton.button?.clicks()?.subscribe {
                deleteVehicle()
            })
            observeVehicle()
        }

        if (args.getBoolean(EXTRA_IS_COMMERCIAL)) {
            commercialZoneColor.let {
                toolbar?.navigationIcon?.setTint(it)
                saveButton.setButtonColor(it)
            }
        }

        // Pressing Next on the plate field simulates a tap on the state row, which fires the click
        // stream below and opens the picker.
        subscriptions.addIfNotNull(
            licensePlateEditText.editorActions().subscribe { action ->
                if (action == EditorInfo.IME_ACTION_NEXT) {
                    stateProvinceLayout.performClick()
                }
            })

        subscriptions.addIfNotNull(
            nicknameEditText.editorActions().subscribe { action ->
                if (action == EditorInfo.IME_ACTION_DONE) {
                    nicknameEditText.hideKeyboard(activity as Context)
                    saveVehicle()
                }
            })

        subscriptions.addIfNotNull(
            saveButton.button?.clicks()?.subscribe {
                saveVehicle()
            })

        subscriptions.addIfNotNull(stateProvinceLayout.clicks().subscribe {
            showStatePicker()
        })

        viewModel.loading.observe(this) { loading ->
            saveButton?.setLoading(loading)
        }

        viewModel.errorType.observe(this) { type ->
            handleViewModelEvent(type)
        }

        // Each new selection, whether from the picker, loaded settings or a bound vehicle, is
        // shown as text in the state row.
        viewModel.selection.observe(this) { selection ->
            stateProvinceTextView.text = selection.toString()
        }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // Closes the soft keyboard so it does not stay open after this view is detached.
        hideKeyboard()
    }

    /**
     * Arguments take priority: a country code passed in is used even if its state is null; only
     * without one does it fall back to the stored preferences, and then both stored codes must be
     * non-empty or nothing is selected.
     */
    private fun loadInitialJurisdiction() {
        args.getString(EXTRA_COUNTRY_CODE)
            ?.let {
                observeJurisdictions(it, args.getString(EXTRA_STATE))
            }
            ?: run {
                if (!preferences.countryCode.isNullOrEmpty() && !preferences.stateCode.isNullOrEmpty()) {
                    observeJurisdictions(
                        preferences.countryCode!!,
                        preferences.stateCode
                    )
                }
            }
    }

    private fun observeJurisdictions(countryCode: String, stateCode: String?) {
        // The selection waits until the country list has loaded; every SUCCESS emission selects
        // the same codes again, and other statuses are ignored.
        viewModel.countries.observe(this) {
            when (it?.status) {
                Status.SUCCESS -> viewModel.selectJurisdiction(countryCode, stateCode)
                else -> {
                }
            }
        }
    }

    private fun observeVehicle() {
        vehicleId?.let {
            // A 404 means the vehicle no longer exists, so the screen reports it and closes; any
            // other error still binds data if the response carries some, and only with no data
            // shows a server error and closes.
            viewModel.getVehicle(it).observe(this) { response ->
                when (response.status) {
                    Status.SUCCESS -> response.data?.let { v -> bindVehicle(v) }
                    Status.LOADING -> {
                    }
                    Status.ERROR -> when {
                        response.error?.code == HttpURLConnection.HTTP_NOT_FOUND -> {
                            showErrorMessage(R.string.error_vehicle_deleted)
                            popRouter()
                        }
                        response.data != null -> bindVehicle(response.data!!)
                        else -> {
                            showServerError()
                            popRouter()
                        }
                    }
                }
            }
        }
    }

    private fun bindVehicle(vehicle: Vehicle) {
        // A vehicle with no jurisdiction leaves the current selection unchanged; one without a
        // subdivision is selected with a null last argument.
        vehicle.jurisdiction?.run {
            viewModel.setSelection(if (subdivision == null) {
                SelectedJurisdiction(name, countryCode, null)
            } else {
                // The state is the part of the subdivision code after the dash
                val country = subdivision.split("-").getOrElse(1) { "" }
                SelectedJurisdiction(name, country, countryCode)
            })
        }

        licensePlateEditText.setText(vehicle.licensePlateNumber)
        nicknameEditText.setText(vehicle.nickname)
    }

    /**
     * Only a successful response with data updates the confirmed flag; loading and error states
     * are ignored.
     */
    private val jurisdictionObserver = androidx.lifecycle.Observer<Resource<AppSettings>> {
        when (it.status) {
            Status.SUCCESS -> it.data?.let { settings ->
                viewModel.setConfirmed(settings.isManualPlateEntryEnabled)
            }
            else -> {
            }
        }
    }

    /**
     * Only SERVER shows the server error; any other value, null included, clears field errors and
     * is logged as unhandled.
     */
    private fun handleViewModelEvent(event: VehicleViewModel.ErrorType?) {
        if (event == VehicleViewModel.ErrorType.SERVER) {
            showServerError()
        } else {
            resetErrors()
            Logger.log(VehicleFragment::class.java.simpleName, "Unhandled Error")
        }
    }

    /**
     * Run at the start of each validation so errors from an earlier attempt do not linger; the
     * underline goes back to the normal control color.
     */
    private fun resetErrors() {
        vehicleBinding.run {
            licensePlateEditText.error = null
            stateProvinceError.text = null
            errorLine.setBackgroundColor(
                ContextCompat.getColor(activity as Context, R.color.colorControlNormal)
            )
        }
    }

    fun saveVehicle() {
        // Nothing is logged or sent when validation fails; validateInput has already shown the
        // error on screen.
        if (!validateInput()) return

        val mode = if (vehicleId != null) "account_edit_vehicle_save" else "account_add_vehicle_save"
        analytics.logEvent(mode)

        viewModel.saveVehicle(
            nicknameEditText.text?.trimmedString(),
            licensePlateEditText.text.toString().removeWhitespace(),
            vehicleId
        ).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Sets the refresh flag and the saved id on the shared view model before
                    // popping, so they are already set when this screen closes.
                    vehicleSharedViewModel.refreshRequest.value = true
                    vehicleSharedViewModel.setVehicleId(it.data?.id)

                    activity?.let { c ->
                        val stringId = if (vehicleId != null) R.string.vehicle_edited else R.string.vehicle_added

                        showMessageConfigs(
                            MessageConfig.fromText(
                                c.resources.getString(stringId)
                            )
                        )
                    }

                    popRouter()
                }
                Status.LOADING -> {
                }
                Status.ERROR -> showErrorMessage(R.string.vehicle_update_failed)
            }
        }
    }

    fun deleteVehicle() {
        // Does nothing in add mode; the delete button is only wired up when vehicleId is set.
        vehicleId?.let { id ->
            analytics.logEvent("account_edit_vehicle_delete")

            viewModel.deleteVehicle(id).observe(this) { response ->
                when (response?.status) {
                    Status.SUCCESS -> {
                        activity?.let { c ->
                            showMessageConfigs(
                                MessageConfig.fromText(
                                    c.resources.getString(R.string.vehicle_deleted)
                                )
                            )
                        }
                        popRouter()
                    }
                    Status.ERROR -> showErrorMessage(R.string.vehicle_deleting_failed)
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Checks in order and stops at the first failure: plate present, then, only when manual plate
     * entry is confirmed, plate made solely of ASCII letters and digits, then a state shown and a
     * selection held. Example: "AB 12" with manual entry on fails the pattern because of the
     * space.
     */
    fun validateInput(): Boolean {
        resetErrors()

        vehicleBinding.run {
            if (this@VehicleFragment.licensePlateEditText.text.isNullOrEmpty()) {
                if (args.getBoolean(EXTRA_IS_COMMERCIAL)) {
                    licensePlateTextInput.setErrorTextAppearance(R.style.TextStyleSmall_TextInputCommercialError)
                }
                licensePlateTextInput.error = activity?.getString(R.string.error_license_plate_empty)
                return false
            }

            // Exceptions from the pattern check are printed and swallowed, so validation goes on
            // to the state check.
            try {
                if (viewModel.getConfirmed() == true) {
                    val pattern = Regex("[a-zA-Z0-9]*")

                    if (!pattern.matches(vehicleBinding.licensePlateEditText.text.toString())) {
                        licensePlateInput.error = activity?.getString(R.string.error_license_plate_symbols_spaces)
                        return false
                    }
                    licensePlateInput.error = ""
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }

            // Both the visible text and the view model's selection must be present; either one
            // alone fails and marks the state field red.
            if (!stateProvinceText.text.isNullOrEmpty() && viewModel.selection.value != null) {
                return true
            }

            stateProvinceError.text = activity?.getString(R.string.error_state_province_empty)
            errorLine.setBackgroundColor(ContextCompat.getColor(activity as Context, R.color.error))
        }

        return false
    }

    private fun showStatePicker() {
        // Each call pushes a new picker and adds another subscription to its selections; a pick
        // stores the selection, pops the picker and moves focus to the nickname field.
        StatePickerController.newInstance(args.getString(EXTRA_COUNTRY_CODE)).run {
            this@VehicleFragment.router.pushController(RouterTransaction.with(this).withDefaultTransitions(false))

            this@VehicleFragment.subscriptions.addIfNotNull(
                observeSelections().subscribe {
                    nicknameEditText.focusAndShowKeyboard()
                    this@VehicleFragment.viewModel.setSelection(it)
                    popRouter()
                    nicknameEditText.requestFocus()
                }
            )
        }
    }

    companion object {
        private const val SCREEN_ADD_VEHICLE = "account_add_vehicle"

        private const val EXTRA_COUNTRY_CODE = "COUNTRY_CODE"
        private const val EXTRA_STATE = "STATE"
        private const val EXTRA_ITEM_ID = "ID"
        private const val EXTRA_IS_COMMERCIAL = "isCommercialZoneSelected"

        /**
         * The defaults give add mode with no preset jurisdiction, so loadInitialJurisdiction falls
         * back to stored preferences, and the standard layout.
         */
        fun newInstance(
            countryCode: String? = null,
            state: String? = null,
            id: Long = 0,
            isCommercial: Boolean = false
        ): VehicleFragment {
            return VehicleFragment(Bundle().apply {
                putString(EXTRA_COUNTRY_CODE, countryCode)
                putString(EXTRA_STATE, state)
                putLong(EXTRA_ITEM_ID, id)
                putBoolean(EXTRA_IS_COMMERCIAL, isCommercial)
            })
        }
    }
}
