package app.session

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.QuoteRepository
import io.parking.core.data.rate.Rate
import io.parking.core.data.rate.RateRepository
import io.parking.core.data.space.Space
import io.parking.core.data.space.SpaceRepository
import io.parking.core.data.vehicle.Vehicle
import io.parking.core.data.vehicle.VehicleRepository
import io.parking.core.data.zone.Zone
import io.parking.core.data.zone.ZoneRepository
import org.threeten.bp.OffsetDateTime

/**
 * The create-session steps: zone (by number, nearest, default or from the arguments), space or
 * vehicle, duration (the zone's rate) and the quote. Each answer moves [stateLiveData] to the
 * step the screen shows next; a failed load records the step to retry.
 */
class ZoneViewModel(
    private val zoneRepository: ZoneRepository,
    private val spaceRepository: SpaceRepository,
    private val vehicleRepository: VehicleRepository,
    private val rateRepository: RateRepository,
    private val quoteRepository: QuoteRepository,
    private val defaultZoneNumber: String?,
    private val nearbyEnabled: Boolean
) : ViewModel() {

    data class ZoneViewState(
        val status: ZoneStatus = ZoneStatus.ENTER_ZONE,
        val settings: Settings? = null,
        val zone: Zone? = null,
        val zones: List<Zone>? = null,
        val nearbyZones: List<Zone>? = null,
        val recentZones: List<Zone>? = null,
        val isLocationEnabled: Boolean = false,
        val showEnterZone: Boolean = false,
        val isRestored: Boolean = false,
        val isDisabled: Boolean = false,
        val isZoneSet: Boolean = false,
        val spaces: List<Space>? = null,
        val space: Space? = null,
        val vehicles: List<Vehicle>? = null,
        val vehicle: Vehicle? = null,
        val rate: Rate? = null,
        val ratesLoaded: Boolean = false,
        val quote: Quote? = null,
        val isLoading: Boolean = false,
        val isSceneShown: Boolean = false,
        val isShowingZone: Boolean = false,
        val isAllSpacesShown: Boolean = true,
        val errorCode: Int? = null,
        val failedStep: ZoneScreen.LoadStep? = null,
        val clientConfig: ClientConfig? = null
    ) {
        enum class ZoneStatus {
            ENTER_ZONE, ZONE_OPTIONS, ZONE_FOUND, ZONE_IS_CLOSED, ENTER_SPACE, ENTER_VEHICLE,
            ENTER_DURATION, PARK, QUOTE_RECEIVED, ERROR
        }

        /** paymentMethod null: the keyboard follows the app's nearby setting. */
        class Settings(
            val paymentMethod: PaymentMethod?,
            val nearbyEnabled: Boolean,
            val zoneRules: ZoneRules?,
            val isVerified: Boolean?
        )

        class PaymentMethod(val isAlphanumeric: Boolean)

        class ZoneRules(val requiresDisclaimer: Boolean?)

        /** Shortcut sources (Rate.Shortcut.source) the app hides. */
        class ClientConfig(private val hiddenSources: List<String>) {
            fun hiddenShortcutSources(): List<String> = hiddenSources
        }
    }

    private val stateData = MutableLiveData(ZoneViewState())
    val stateLiveData: LiveData<ZoneViewState> get() = stateData
    val viewState: LiveData<ZoneViewState> get() = stateData
    val state: LiveData<ZoneViewState> get() = stateData

    /** The minutes chosen on the duration scene. */
    val durationChanges = MutableLiveData<Long?>()

    private var location: Location? = null
    private var preloadZoneId = 0L
    private var hintShown = false

    val isZoneSelected: Boolean get() = current().zone != null
    val isSessionActive: Boolean get() = current().quote != null
    /** A closed zone reached from the arguments leaves the screen; one typed in is dismissed. */
    val shouldFinishOnClose: Boolean get() = current().isRestored

    private fun current() = stateData.value!!

    private fun update(change: ZoneViewState.() -> ZoneViewState) {
        stateData.value = current().change()
    }

    private fun <T> load(source: LiveData<Resource<T>>, step: ZoneScreen.LoadStep, onSuccess: (T?) -> Unit) {
        update { copy(isLoading = true) }
        source.observeForever(object : Observer<Resource<T>> {
            override fun onChanged(value: Resource<T>) {
                if (value.status == Status.LOADING) return
                source.removeObserver(this)
                if (value.status == Status.SUCCESS) {
                    // An idle PARK state asks for the disclaimer again (bindParkState): the quote's answer leaves PARK itself.
                    if (current().status != ZoneViewState.ZoneStatus.PARK) update { copy(isLoading = false) }
                    onSuccess(value.data)
                } else {
                    update {
                        copy(status = ZoneViewState.ZoneStatus.ERROR, isLoading = false, failedStep = step,
                            errorCode = value.error?.code)
                    }
                }
            }
        })
    }

    fun formatLocation(context: Context): String =
        location?.let { context.getString(R.string.location_near, it.latitude, it.longitude) }
            ?: context.getString(R.string.location_unknown)

    fun zoneNameFor(context: Context): String = current().zone?.name ?: formatLocation(context)

    fun paymentLabel(context: Context): String = context.getString(R.string.payment_method)

    fun isZoneInfoHidden(): Boolean = current().zone?.name.isNullOrEmpty() && current().zone?.info.isNullOrEmpty()

    /** The hint shows once, the first time a duration is picked. */
    fun shouldShowHint(duration: Long, isV3: Boolean): Boolean {
        if (hintShown || duration <= 0) return false
        hintShown = true
        return true
    }

    fun setPreloadZoneId(id: Long) {
        preloadZoneId = id
    }

    /** Loads the zone given by id in the arguments, skipping the zone entry; a zone already chosen (the screen drawn again) is taken up again. */
    fun preloadZones() {
        if (isZoneSelected && current().ratesLoaded) {
            // Back from the confirm screen (Edit): the duration step of the same space or vehicle again.
            update { copy(status = ZoneViewState.ZoneStatus.ENTER_DURATION, isSceneShown = false) }
        } else if (preloadZoneId > 0) {
            load(zoneRepository.getZoneById(preloadZoneId), ZoneScreen.LoadStep.ZONE) { zone ->
                zone?.let { onZoneFound(it, restored = true) }
            }
        } else if (isZoneSelected) {
            onZoneFound(current().zone!!, current().isRestored)
        } else {
            update { copy(status = ZoneViewState.ZoneStatus.ENTER_ZONE, showEnterZone = true) }
        }
    }

    fun updateLocation(location: Location?) {
        this.location = location
        update { copy(isLocationEnabled = location != null) }
        if (location != null && nearbyEnabled) {
            load(zoneRepository.getNearbyZones(location), ZoneScreen.LoadStep.ZONE) { zones ->
                update { copy(nearbyZones = zones ?: emptyList(), status = ZoneViewState.ZoneStatus.ENTER_ZONE) }
            }
        }
    }

    fun selectNearestZone(location: Location) {
        load(zoneRepository.getNearbyZones(location, limit = 1), ZoneScreen.LoadStep.ZONE) { zones ->
            zones?.minByOrNull { it.distance }?.let { onZoneFound(it, restored = false) }
        }
    }

    fun selectDefaultZone() {
        val number = defaultZoneNumber
        if (number.isNullOrEmpty()) {
            update { copy(status = ZoneViewState.ZoneStatus.ENTER_ZONE, showEnterZone = true) }
        } else {
            selectZoneNumber(number)
        }
    }

    fun selectZoneNumber(zoneNumber: String) {
        load(zoneRepository.getZoneByNumber(zoneNumber, location, null), ZoneScreen.LoadStep.ZONE) { zones ->
            when {
                zones.isNullOrEmpty() -> update {
                    copy(status = ZoneViewState.ZoneStatus.ERROR, failedStep = ZoneScreen.LoadStep.ZONE, errorCode = 404)
                }
                zones.size > 1 -> update { copy(status = ZoneViewState.ZoneStatus.ZONE_OPTIONS, zones = zones) }
                else -> onZoneFound(zones.first(), restored = false)
            }
        }
    }

    /** No zone in the arguments (a zone typed in) leaves the state as it is. */
    fun restoreZone(zone: Zone?) = zone?.let { onZoneFound(it, restored = true) }

    fun createSessionForZone(zone: Zone) = onZoneFound(zone, restored = false)

    fun cancelZoneSelection() = update { copy(status = ZoneViewState.ZoneStatus.ENTER_ZONE, zones = null) }

    private fun onZoneFound(zone: Zone, restored: Boolean) {
        val status = if (zone.isOpen) ZoneViewState.ZoneStatus.ZONE_FOUND else ZoneViewState.ZoneStatus.ZONE_IS_CLOSED
        update {
            copy(status = status, zone = zone, isZoneSet = false, isRestored = restored,
                recentZones = (listOf(zone) + (recentZones ?: emptyList())).distinctBy { it.id })
        }
    }

    /** The failure's dialog is up: the ERROR state stays, but renders nothing more until the next failure. */
    fun errorShown() = update { copy(failedStep = null) }

    fun dismissClosedZone() = update { copy(status = ZoneViewState.ZoneStatus.ENTER_ZONE, zone = null, showEnterZone = true) }

    /** A zone with spaces asks for the space; any other asks for the vehicle. */
    fun selectZone(zone: Zone) {
        update { copy(zone = zone, isZoneSet = true) }
        loadSpaces(zone)
    }

    fun loadSpaces(zone: Zone) {
        load(spaceRepository.getAll(zone.id), ZoneScreen.LoadStep.SPACE_LIST) { spaces ->
            if (spaces.isNullOrEmpty()) {
                loadVehicles(zone)
            } else {
                // isLoading marks the spaces as just loaded: renderSpaceState then enters the space scene.
                update { copy(status = ZoneViewState.ZoneStatus.ENTER_SPACE, spaces = spaces, isShowingZone = false, isLoading = true) }
            }
        }
    }

    fun setSpaceNumber(number: String) {
        val zone = current().zone ?: return
        load(spaceRepository.getSpaceByNumber(zone.id, number), ZoneScreen.LoadStep.SPACE) { space ->
            space?.let { checkSpaceAvailability(it) }
        }
    }

    fun checkSpaceAvailability(space: Space) {
        if (space.isOpen) updateSpace(space)
        else update { copy(status = ZoneViewState.ZoneStatus.ERROR, failedStep = ZoneScreen.LoadStep.SPACE_AVAILABILITY) }
    }

    fun loadVehicles(zone: Zone) {
        load(vehicleRepository.getAll(), ZoneScreen.LoadStep.VEHICLE) { vehicles ->
            // isLoading with no vehicle chosen marks the vehicles as just loaded: only then is the vehicle scene entered.
            update { copy(status = ZoneViewState.ZoneStatus.ENTER_VEHICLE, vehicles = vehicles ?: emptyList(), vehicle = null, isLoading = true) }
        }
    }

    fun loadVehicle(vehicleId: Long) {
        load(vehicleRepository.get(vehicleId), ZoneScreen.LoadStep.VEHICLE) { vehicle ->
            vehicle?.let { updateVehicle(it) }
        }
    }

    fun selectVehicle(vehicle: Vehicle) = updateVehicle(vehicle)

    fun updateSpace(space: Space) {
        update { copy(space = space, vehicle = null, rate = null, quote = null, ratesLoaded = false) }
        loadRates()
    }

    fun updateVehicle(vehicle: Vehicle) {
        update { copy(vehicle = vehicle, space = null, rate = null, quote = null, ratesLoaded = false) }
        loadRates()
    }

    fun loadRates() {
        val state = current()
        val zone = state.zone ?: return
        val source = rateRepository.getRateForZone(
            zone.uuid ?: zone.id.toString(), state.space?.number, state.vehicle?.licensePlateNumber,
            state.vehicle?.jurisdiction?.subdivision, state.vehicle?.jurisdiction?.countryCode
        )
        load(source, ZoneScreen.LoadStep.RATES) { rate ->
            update { copy(status = ZoneViewState.ZoneStatus.ENTER_DURATION, rate = rate, ratesLoaded = true, isSceneShown = false) }
        }
    }

    fun onParkClicked() = update { copy(status = ZoneViewState.ZoneStatus.PARK, isSceneShown = true) }

    /** Asks for the quote of the chosen duration in [zoneId]. */
    fun startSession(zoneId: Long) {
        val state = current()
        val minutes = durationChanges.value ?: state.rate?.shortcuts?.firstOrNull()?.duration ?: return
        val source = quoteRepository.requestQuote(OffsetDateTime.now(), zoneId, state.space?.id, state.vehicle?.id, minutes)
        load(source, ZoneScreen.LoadStep.QUOTE) { quote ->
            update { copy(status = ZoneViewState.ZoneStatus.QUOTE_RECEIVED, quote = quote, isLoading = false) }
        }
    }

    /** The park request is under way: the duration scene stays as it is until the quote comes. */
    fun confirmStart() = update { copy(isSceneShown = true) }
}
