package app.session

import android.content.Context
import android.os.Bundle
import app.di.Injector
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Scene
import app.lorlavo.applyZoneState
import app.lorlavo.bindParkState
import app.lorlavo.renderSpaceState
import app.lorlavo.renderState
import app.lorlavo.renderVehicleState
import app.lorlavo.showEnterRate
import app.lorlavo.showErrorDialog
import app.lorlavo.showQuoteReceived
import app.lorlavo.showSelectedVehicle
import app.lorlavo.showZoneOptions
import app.lorlavo.updateZoneView
import app.navigation.FlowNavigator
import app.payment.ParkingSelectionViewModel
import app.payment.PaymentFlow
import app.payment.Route
import app.scene.SceneHolder
import app.ui.base.BasePaymentFragment
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.space.Space
import io.parking.core.data.zone.Zone
import io.parking.core.ui.widgets.LoaderBar
import io.parking.core.ui.widgets.picker.vehicle.VehiclePicker
import io.parking.core.ui.widgets.picker.zone.ZonePicker
import itempicker.ItemPicker
import javax.inject.Inject
import app.session.ZoneViewModel.ZoneViewState.ZoneStatus

/**
 * The create-session host: one scene after another (zone, space or vehicle, duration) in one
 * scene root, driven by [ZoneViewModel]'s state; the scene functions of app/lorlavo extend it.
 * Opened from ControllerActivity CREATE_SESSION and from "park here" with the zone as JSON
 * (BUNDLE_SELECTED_ZONE) or a preload zone id.
 */
class ZoneScreen(bundle: Bundle?) : BasePaymentFragment(bundle) {

    constructor() : this(null)

    enum class LoadStep { ZONE, SPACE, SPACE_AVAILABILITY, SPACE_LIST, VEHICLE, RATES, QUOTE }
    enum class NotificationLevel { INFO, WARNING }
    enum class NotificationStyle { DEFAULT, BANNER }

    /** The scene root under its several names; containerId keys it in SceneHolder. */
    class Binding(val container: FrameLayout) {
        val sceneRoot: ViewGroup = container.findViewById(R.id.sceneRoot)
        val rootContainer: ViewGroup get() = sceneRoot
        val containerId: Int get() = R.id.sceneRoot
    }

    /** Zone-entry settings of the app: nearby zones offered, and shown by default. */
    class SceneSettings(val nearbyEnabled: Boolean, val nearbyDefault: Boolean)

    /** Whether the v3 duration picker (DurationPickerFragment) is used. */
    class Variant(val isV3: Boolean)

    /** Where the duration scene sends the user once the only shortcut is chosen. */
    inner class ScreenRouter {
        fun navigate(screen: Route.Screen) {
            if (screen == Route.Screen.CREATE_SESSION_SCREEN) paymentFlow.screen = PaymentFlow.Screen.CREATE_SESSION_SCREEN
        }
    }

    /** A vehicle id to select once the vehicle picker is filled. */
    class VehicleSelection(var pendingId: Long?)

    override val screenTag: String = "create_session"

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject internal lateinit var flowNavigator: FlowNavigator
    @Inject lateinit var parkingSelection: ParkingSelectionViewModel

    lateinit var viewModel: ZoneViewModel
    val zoneViewModel: ZoneViewModel get() = viewModel
    lateinit var binding: Binding
    val paymentFlow = PaymentFlow()
    val appSettings: SceneSettings by lazy {
        SceneSettings(resources?.getBoolean(R.bool.nearby_enabled) == true, resources?.getBoolean(R.bool.nearby_default) == true)
    }
    val vehicleSelection = VehicleSelection(null)

    var zoneText: TextView? = null
    val zoneInput: TextView? get() = zoneText
    var zoneTitleText: TextView? = null
    val zoneHintText: TextView? get() = zoneTitleText
    val titleView: TextView? get() = zoneText
    var errorView: View? = null
    var mErrorView: View?
        get() = errorView
        set(value) { errorView = value }
    var mSpaceTitleView: TextView? = null
    var inputView: TextView? = null
    var zonePicker: ZonePicker? = null
    var preloadShown = false
    var isDialogShowing = false

    val selectedZoneId: Long? get() = viewModel.viewState.value?.zone?.id

    val zoneTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            errorView?.visibility = View.GONE
        }
    }
    val spaceTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            mSpaceTitleView?.text = s?.toString().orEmpty().ifEmpty { getString(R.string.space) }
        }
    }
    val pickerListener = object : ItemPicker.Listener<Zone> {
        override fun onItemSelected(item: Zone) = viewModel.createSessionForZone(item)
    }
    val spacePickerListener = object : ItemPicker.Listener<Space> {
        override fun onItemSelected(item: Space) = viewModel.checkSpaceAvailability(item)
    }
    val vehiclePickerListener = object : ItemPicker.Listener<VehiclePicker.Item> {
        override fun onItemSelected(item: VehiclePicker.Item) {
            val vehicle = item.vehicle
            if (vehicle == null) flowNavigator.pushLocationDetail(router, viewModel.viewState.value?.zone?.location)
            else showSelectedVehicle(vehicle)
        }
    }

    override fun initPaymentClients() {
        super.initPaymentClients()
        Injector.inject(this)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.view_zone_screen, container, false) as FrameLayout
        binding = Binding(view)
        SceneHolder.register(binding.containerId, binding.sceneRoot)
        return view
    }

    override fun onViewCreated(view: View) {
        viewModel = ViewModelProvider(activity as androidx.fragment.app.FragmentActivity, viewModelFactory)[ZoneViewModel::class.java]
        renderState(viewModel.stateLiveData.value!!)
        // Called again on each return to this screen (onAttach): the previous observers go first.
        viewModel.stateLiveData.removeObservers(this)
        viewModel.durationChanges.removeObservers(this)
        viewModel.stateLiveData.observe(this) { state -> render(state) }
        viewModel.durationChanges.observe(this) { }
    }

    // The state renders only while attached: a new view (back from the confirm screen) is drawn by onViewCreated first.
    override fun onDetach(view: View) {
        super.onDetach(view)
        viewModel.stateLiveData.removeObservers(this)
    }

    private fun render(state: ZoneViewModel.ZoneViewState) {
        when (state.status) {
            ZoneStatus.ENTER_ZONE -> updateZoneView(state)
            ZoneStatus.ZONE_OPTIONS -> showZoneOptions(state)
            ZoneStatus.ZONE_FOUND, ZoneStatus.ZONE_IS_CLOSED -> applyZoneState(state)
            ZoneStatus.ENTER_SPACE -> renderSpaceState(state)
            ZoneStatus.ENTER_VEHICLE -> if (state.isLoading && state.vehicle == null) renderVehicleState(state)
            ZoneStatus.ENTER_DURATION -> showEnterRate(state)
            ZoneStatus.PARK -> bindParkState(state)
            ZoneStatus.QUOTE_RECEIVED -> showQuoteReceived(state)
            ZoneStatus.ERROR -> when {
                state.failedStep == null -> Unit
                state.failedStep == LoadStep.ZONE && state.errorCode == 404 -> showZoneNotFound()
                else -> { showErrorDialog(state); viewModel.errorShown() }
            }
        }
    }

    /** No zone has the number entered: the app's own message, and the zone is entered again. */
    private fun showZoneNotFound() {
        showErrorRes(R.string.error_zone_does_not_exist)
        viewModel.cancelZoneSelection()
    }

    val context: Context? get() = activity

    fun variant() = Variant(args.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO"))

    fun router() = ScreenRouter()

    fun showErrorRes(resId: Int) = showErrorMessage(resId)

    fun showMessage(config: message.MessageConfig) = showMessageConfigs(config)

    fun setLoading(loading: Boolean) {
        val loader = binding.sceneRoot.findViewById<LoaderBar>(R.id.loader)
        if (loading) loader?.show() else loader?.hide()
    }

    /** Forgets the views of the previous scene. */
    fun resetState() {
        zoneText = null
        zoneTitleText = null
        errorView = null
        inputView = null
        zonePicker = null
        isDialogShowing = false
    }

    fun setDuration(duration: Long) {
        viewModel.durationChanges.value = duration
    }

    fun setPlate(plate: String, selected: Boolean) {
        binding.sceneRoot.findViewById<TextView>(R.id.plateText)?.let {
            it.text = plate
            it.isSelected = selected
        }
    }

    fun subtitleFor(state: ZoneViewModel.ZoneViewState): String? =
        state.zone?.name ?: activity?.getString(R.string.entered_zone_label, viewModel.zoneNameFor(activity as Context))

    /** Called once the duration scene's views are in place. */
    fun onSceneReady(state: ZoneViewModel.ZoneViewState, scene: Scene) {
        setLoading(false)
        state.quote?.let { parkingSelection.verified = state.settings?.isVerified ?: parkingSelection.verified }
    }

    fun bindPicker(picker: ItemPicker<*>?) {
        picker?.visibility = if (picker?.items.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The card types the quote accepts; the task completes at once, the cards come with the quote. */
    fun loadAcceptedCards(cards: List<String>): Task<List<String>> = Tasks.forResult(cards.distinct())

    /** The payment types of the wallet-required sheet, in the order Google Pay first. */
    fun mapPaymentTypes(types: List<String>): List<String> = sortPaymentTypes(types)

    /** A wallet-only quote: the wallet offers for it open, [paymentType] paying for the wallet. */
    fun selectPaymentMethod(paymentType: String, walletOnly: Boolean) {
        val quote = viewModel.viewState.value?.quote ?: return
        flowNavigator.pushTargetedLocationScreen(router, quote.id, this, replace = !walletOnly)
    }

    companion object {
        fun newInstance(zoneName: String?, spaceId: Long?, zoneId: Long?) = ZoneScreen(Bundle().apply {
            putString("BUNDLE_SELECTED_ZONE", zoneName)
            putLong("BUNDLE_SPACE_ID", spaceId ?: 0L)
            putLong("BUNDLE_PRELOAD_ZONE_ID", zoneId ?: 0L)
        })
    }
}
