/*
 * Holds the state shared by the find-parking map and its bottom sheets, and turns location, map
 * and search input into lists of zones. A SearchQuery written by setUserLocation, loadNearbyZones
 * or setSearchPoint is switch-mapped to a nearby-zones repository call. That result goes to
 * zoneSearchResults, mapZones and a cached copy. A zone number set by setZoneNumber is
 * switch-mapped to a number lookup that also feeds zoneSearchResults. The cached copy is the base
 * for the name and id filters, and selectZone looks zones up in whatever zoneSearchResults last
 * held. Settings are read on the IO dispatcher and callers are answered on the main scope, while
 * most other members are LiveData holders and plain flags that the UI reads and writes.
 */
package app.parking.map

import app.config.AppSettings
import app.config.ResourceConfig
import app.config.SettingsRepository
import com.mapbox.maps.Style
import app.parking.map.NearbyZonesFragment.SearchMode
import app.payments2.PaymentType
import app.support.DispatcherProvider
import app.util.LocaleUtils
import app.util.formatDistanceImperial
import app.util.formatDistanceMetric
import app.parking.legend.MapLegendItem as ZoneItem
import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.MapboxMap
import io.parking.core.data.Resource
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.usersettings.UserSettingsProvider
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletRepository
import io.parking.core.data.zone.Zone
import io.parking.core.data.zone.ZoneRepository
import java.util.Locale
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FindParkingSharedViewModel(
    private val zoneRepository: ZoneRepository,
    private val cardRepository: CardRepository,
    private val walletRepository: WalletRepository,
    private val preferences: ResourceConfig,
    private val settingsRepo: SettingsRepository,
    private val userSettingsProvider: UserSettingsProvider,
    private val coroutineContextProvider: DispatcherProvider,
) : ViewModel() {

    companion object {}

    /**
     * Says which input updateLocationState is reporting: the location permission or the device's
     * location services.
     */
    enum class LocationComponent { PERMISSION, SERVICES }
    /**
     * The type string is what the nearby-zones request receives; the query builders pick EV when
     * EV-only is on and PARKING_AND_EV otherwise.
     */
    enum class SearchType(val type: String) {
        EV("ev"),
        PARKING("parking"),
        PARKING_AND_EV("parking,ev")
    }

    /**
     * searchRadius is null until something sets the searchRadius LiveData, and is then passed
     * through as the request's distance.
     */
    data class SearchQuery(
        val searchLocation: Location,
        val userLocation: Location,
        val searchRadius: Int?,
        val type: SearchType,
    )

    /**
     * Each new value starts a nearby-zones fetch once bindSearchSources has linked it, because
     * switchMap swaps to a fresh repository LiveData per query.
     */
    private val searchQuery = MutableLiveData<SearchQuery>()
    private var userLocation = MutableLiveData<Location>()
    private val searchRadius = MutableLiveData<Int>()
    /**
     * Fed by both the zone-number lookup and the nearby search, so it holds whichever answered
     * last; the name filter also writes here.
     */
    private val zoneSearchResults = MediatorLiveData<Resource<List<Zone>?>>()
    /**
     * Receives only the id-filtered view of the nearby results, written by filterZonesByIds.
     */
    private val nearbyZonesResult = MediatorLiveData<Resource<List<Zone>?>>()
    private val mapZones = MediatorLiveData<Resource<List<Zone>?>>()
    private val searchHereVisible = MutableLiveData<Boolean>()
    /**
     * Starts in FILTER; a zone-number result switches it to SEARCH, and a nearby result or either
     * filter switches it back.
     */
    private var sheetMode = MutableLiveData<SearchMode>(SearchMode.FILTER)
    private var mapCenter = MutableLiveData<Point>()
    private val selectedZone = MutableLiveData<Zone>()
    private val selectedFeature = MutableLiveData<Feature>()
    private var zoneNumber = MutableLiveData<String>()
    private val screenState = MutableLiveData<ScreenState>()
    private val loadingFlag = MutableLiveData<Boolean>()
    private val filtering = MutableLiveData<Boolean>()
    private val visibleCount = MutableLiveData<Int>()
    private val errorCode = MutableLiveData<Int>()
    private val cameraPadding = MutableLiveData<Int>()
    private val messageCode = MutableLiveData<Int>()
    private val pendingCode = MutableLiveData<Int>()
    private var permissionGranted = MutableLiveData<Boolean>()
    private var servicesEnabled = MutableLiveData<Boolean>()
    private var locationReady = MutableLiveData<Boolean>()
    private var bottomSheetState = MutableLiveData<SearchType>()
    private val walletsResult = MediatorLiveData<Resource<List<Wallet>>>()
    private val cardsResult = MediatorLiveData<Resource<List<Card>>>()

    /**
     * Last camera reported by the map; it supplies the search centre in buildSearchQuery and the
     * pitch and bearing in buildCameraOptions.
     */
    private var cameraState: CameraState? = null
    private var style: Style? = null
    private var pendingFlag: Boolean? = null
    private var overrideText: String? = null
    /**
     * Unfiltered copy of the latest nearby result; both filters start from it and do nothing while
     * it is null.
     */
    private var nearbyZonesCopy: Resource<List<Zone>?>? = null
    /**
     * Set just before selectZone changes or clears the selection, so the UI can tell what was
     * selected before.
     */
    private var previousZone: Zone? = null
    private var previousFeature: Feature? = null
    private var evEnabled: Boolean = false
    private var evAutoReloadEnabled: Boolean = false
    private var hasZones: Boolean = false
    private var cameraMoved: Boolean = false
    private var locationTracking: Boolean = false
    private var zoneSearchActive: Boolean = false
    private var evOnly: Boolean = false
    private var lastFetchId: Int = -1
    private var pageOffset: Long = 0
    private var pageSize: Int = 20
    private var poiEnabled: Boolean = false
    private var staticPoiSource: fa.c_2? = null
    private var selectedIndex: Int = -1
    private var allZones: List<ZoneItem> = emptyList()
    private var visibleZones: List<ZoneItem> = emptyList()

    /**
     * Settings are read on the IO dispatcher and the work continues on the main thread. The search
     * query is set before the sources are bound, so the nearby-zones source already has a query
     * once it is observed.
     */
    init {
        viewModelScope.launch(coroutineContextProvider.getIo()) {
            val settings = settingsRepo.loadSettings()
            val location = settings.getDefaultLocation()
            viewModelScope.launch {
                val startLocation = createLocation(location.first, location.second)
                userLocation.postValue(startLocation)
                setUserLocation(startLocation)
                bindSearchSources()
            }
        }
    }

    // Halves the scale per zoom level until the distance fits within the latitude band's scale.
    private fun computeZoom(latitude: Double, distance: Double): Double {
        // Example: distance 1 gives 10560 / 724.08 ≈ 14.58; at latitude 45 the band value
        // 196717.31 halves to 24.01 after 13 steps and to 12.01 after 14, so the window at i = 13
        // holds 14.58 and the zoom is 13.
        val disMetersPerPixel = distance * 2 * 5280 / sqrt(524288.0)
        val absLatitude = abs(latitude)

        // Each 20-degree band of absolute latitude has its own starting scale; 80 degrees and
        // above use the smallest.
        val maxMetersPerPixel = when {
            absLatitude >= 0.0 && absLatitude < 20.0 -> 256796.21
            absLatitude >= 20.0 && absLatitude < 40.0 -> 241309.5
            absLatitude >= 40.0 && absLatitude < 60.0 -> 196717.31
            absLatitude >= 60.0 && absLatitude < 80.0 -> 128398.1
            else -> 44592.19
        }

        // A distance wider than the band's own scale fits no level, so it gets the widest zoom, 0.
        if (disMetersPerPixel > maxMetersPerPixel) {
            return 0.0
        } else {
            var tempMaxMetersPerPixel = maxMetersPerPixel
            for (i in 0 until 25) {
                if ((tempMaxMetersPerPixel / 2) <= disMetersPerPixel && disMetersPerPixel <= tempMaxMetersPerPixel) {
                    return when {
                        i <= 0 -> 0.0
                        i >= 25 -> 25.0
                        else -> i.toDouble()
                    }
                }
                tempMaxMetersPerPixel /= 2
            }
        }
        // Reached when no window within 25 halvings matches, e.g. a distance of 0 or less, which
        // is never at or above a positive lower bound.
        return 16.00
    }

    private fun loadCards() {
        // Every update also records through setHasZones whether any card came back, so getHasZones
        // reports the card list here.
        cardsResult.addSource(cardRepository.getAll()) { resource ->
            setHasZones(resource.data.isNullOrEmpty().not())
            cardsResult.setValue(resource)
        }
    }

    private fun loadWallets() {
        // Same as loadCards, but getHasZones then reports whether any wallet came back.
        walletsResult.addSource(walletRepository.getWallets(false)) { resource ->
            setHasZones(resource.data.isNullOrEmpty().not())
            walletsResult.setValue(resource)
        }
    }

    /**
     * With a non-empty list and no matching id the selection is left as it was; only an empty list
     * clears it.
     */
    private fun selectZoneById(zones: List<Zone>, zoneId: Long) {
        if (zones.isNotEmpty()) {
            for (zone in zones) {
                if (zone.id == zoneId) {
                    selectedZone.value = zone
                    return
                }
            }
        } else {
            selectedZone.value = null
        }
    }

    /**
     * The callback runs on the main thread after settings load, not at once.
     */
    private fun getFindParkingZoom(latitude: Double, getCallback: (Double) -> Unit) {
        viewModelScope.launch(coroutineContextProvider.getIo()) {
            settingsRepo.loadSettings().also {
                val distance: Double = it.getFindParkingDistance()
                viewModelScope.launch {
                    getCallback(computeZoom(latitude, distance))
                }
            }
        }
    }

    /**
     * Pitch and bearing carry over from the last recorded camera, defaulting to 10 and 0 before
     * any camera state is set.
     */
    private fun buildCameraOptions(point: Point, zoom: Double): CameraOptions {
        return CameraOptions.Builder()
            .center(point)
            .zoom(zoom)
            .pitch(cameraState?.pitch ?: 10.00)
            .bearing(cameraState?.bearing ?: 0.00)
            .build()
    }

    /**
     * -1 when nothing is selected, so the <= 0 checks in the no-zone helpers treat no selection
     * and non-positive ids alike.
     */
    private fun getSelectedZoneId(): Long = selectedZone.value?.id ?: -1

    private fun bindSearchSources() {
        // switchMap drops the previous lookup when the number changes; a null number yields no
        // source, so nothing is emitted for it.
        zoneSearchResults.addSource(Transformations.switchMap(zoneNumber) { getZoneByNumberLive(it) }) { resource ->
            sheetMode.setValue(SearchMode.SEARCH)
            zoneSearchResults.setValue(resource)
        }
        // Only this branch refreshes mapZones and the cached copy, so a zone-number lookup never
        // changes the zones on the map or the base of the filters.
        zoneSearchResults.addSource(Transformations.switchMap(searchQuery) { getNearbyZonesLive(it) }) { resource ->
            sheetMode.setValue(SearchMode.FILTER)
            zoneSearchResults.setValue(resource)
            nearbyZonesCopy = resource
            mapZones.setValue(resource)
        }
    }

    private fun getZoneByNumberLive(number: String?): LiveData<Resource<List<Zone>?>>? {
        return number?.let { zoneRepository.getZoneByNumber(number, null, true) }
    }

    /**
     * pageSize, pageOffset and evEnabled are read here rather than stored in the query, so a
     * change applies to the request started by the next query; the offset is narrowed to Int.
     */
    private fun getNearbyZonesLive(q: SearchQuery): LiveData<Resource<List<Zone>?>> =
        zoneRepository.getNearbyZones(
            searchLocation = q.searchLocation,
            userLocation = q.userLocation,
            distance = q.searchRadius,
            limit = pageSize,
            offset = pageOffset.toInt(),
            isEvEnabled = evEnabled,
            type = q.type.type
        )

    private fun buildSearchQuery(userLocation: Location): SearchQuery {
        // Searches around the map's centre once a camera has been recorded, otherwise around the
        // user; the user location itself is passed through as given.
        val center: Point? = cameraState?.center
        return SearchQuery(
            searchLocation = Location("").apply {
                latitude = center?.latitude() ?: userLocation.latitude
                longitude = center?.longitude() ?: userLocation.longitude
            },
            userLocation = userLocation,
            searchRadius = searchRadius.value,
            type = if (evOnly) SearchType.EV else SearchType.PARKING_AND_EV,
        )
    }

    private fun buildSearchQueryForPoint(center: Point): SearchQuery {
        // The point fills both the search location and the user location of the query.
        val location = Location("").apply {
            latitude = center.latitude()
            longitude = center.longitude()
        }
        return SearchQuery(
            searchLocation = location,
            userLocation = location,
            searchRadius = searchRadius.value,
            type = if (evOnly) SearchType.EV else SearchType.PARKING_AND_EV,
        )
    }

    // Returns camera options zoomed onto the point together with an animation duration of at least 2000.
    fun buildZoomedCamera(point: Point, position: CameraState): Pair<CameraOptions, Long> {
        val equator = 40075016.686
        val tileSize = 512.0
        val targetMeters = 50.0
        // The latitude term cancels in the zoom formula below: mpp * 50 / target equals 50 /
        // (2^zoom * 512), so for a non-zero cosine the new zoom is |log2(50) − zoom − 9| * 0.975.
        val target = cos(point.latitude()) * equator
        val mpp = target / 2.0.pow(position.zoom) / tileSize
        val zoomLevel = abs(log2(mpp * targetMeters / target)) * 0.975
        // Example: from zoom 12 the new zoom is (12 + 3.356) * 0.975 ≈ 14.97, giving (14.97 − 12)
        // * 1250 ≈ 3716, which is kept; any smaller result is raised to 2000.
        var animationDuration = ((zoomLevel - position.zoom) * 1250).toLong()
        if (animationDuration < 2000L) animationDuration = 2000L
        return Pair(CameraOptions.Builder()
            .center(point)
            .zoom(zoomLevel)
            .bearing(position.bearing)
            .pitch(position.pitch)
            .build(),
            animationDuration)
    }

    fun showNoZoneMessage() {
        // Uses the message channel, while showNoZoneAlert raises the same code on the error
        // channel.
        if (getSelectedZoneId() <= 0) setMessageCode(4)
    }

    fun isEvAutoReloadEnabled() = evAutoReloadEnabled

    fun showNoZoneAlert() {
        if (getSelectedZoneId() <= 0) setErrorCode(4)
    }
    fun createLocation(latitude: Double, longitude: Double): Location {
        return Location("").apply {
            this.latitude = latitude
            this.longitude = longitude
        }
    }
    fun reemitUserLocation() {
        // LiveData notifies observers on every setValue even with an equal value, so this repeats
        // the last location; it must run on the main thread.
        userLocation.setValue(userLocation.value)
    }

    fun setCameraState(state: CameraState) {
        this.cameraState = state
    }

    fun fetchEvData() {
        // Nothing is loaded while EV is off.
        if (!evEnabled) return
        viewModelScope.launch(coroutineContextProvider.getIo()) {
            settingsRepo.loadSettings().also {
                val paymentType: String = it.getPaymentSettings().getPaymentType()
                viewModelScope.launch {
                    // The payment type from settings chooses between the wallet source and the
                    // card source; each call adds that repository's LiveData as a new source.
                    if (PaymentType.isWallet(paymentType)) loadWallets() else loadCards()
                    // Auto-reload counts as on only when the user has both enabled and
                    // acknowledged it.
                    evAutoReloadEnabled = userSettingsProvider.getEvAutoReloadEnabled() &&
                            userSettingsProvider.getEvAutoReloadAcknowledgement()
                }
            }
        }
    }

    fun setUserLocation(userLocation: Location) {
        // Setting the query starts a new nearby search and hides the search-here button that
        // onMapMoveStarted shows.
        searchQuery.value = buildSearchQuery(userLocation)
        searchHereVisible.value = false
    }

    /** The zones the map shows: the latest nearby search, not the zone-number search. */
    fun mapZones(): LiveData<Resource<List<Zone>?>> = mapZones

    /** The page of zones the nearby search asks for, from [loadNearbyZones] on. */
    fun setPageOffset(offset: Long) {
        pageOffset = offset
    }

    fun setPageSize(size: Int) {
        pageSize = size
    }

    /** Searches again around [location] with the current page and parking/EV filter. */
    fun loadNearbyZones(location: Location) = setUserLocation(location)

    /** True once the user has moved the map, until the next search. */
    fun showSearchHereButton(): LiveData<Boolean> = searchHereVisible

    fun onMapMoveStarted() {
        searchHereVisible.value = true
    }

    /** [onMoved] records where the camera stopped. */
    fun onMapMoveFinished(onMoved: () -> Unit) = onMoved()

    fun setPoiEnabled(enabled: Boolean) {
        poiEnabled = enabled
    }

    /** The static POI source from the settings' URL; none while POIs are off. */
    fun staticPoiSource(): fa.c_2? = staticPoiSource?.takeIf { poiEnabled }

    fun setStaticPoiSource(source: fa.c_2) {
        staticPoiSource = source
    }

    fun setSearchPoint(point: Point) {
        // Unlike setUserLocation this leaves the search-here button as it is and also publishes
        // the point as the map centre.
        searchQuery.value = buildSearchQueryForPoint(point)
        mapCenter.value = point
    }

    fun setZoneNumber(number: String) {
        zoneNumber.value = number
    }

    fun formatDistance(context: Context, distance: Float): String {
        // Only a locale whose country matches the US gets imperial units; every other country, and
        // a locale with no country, gets metric.
        return if (LocaleUtils.getLocale(context).country == Locale.US.country)
            formatDistanceImperial(distance)
        else formatDistanceMetric(distance)
    }

    fun getFiltering(): MutableLiveData<Boolean> = filtering

    fun setFiltering(f: Boolean) {
        // Writes only on change, so observers are not re-notified with the same value.
        if (filtering.value != f) filtering.value = f
    }

    fun getVisibleCount(): MutableLiveData<Int> = visibleCount

    fun setVisibleCount(count: Int) {
        visibleCount.value = count
    }

    fun getCameraState(): CameraState? = cameraState

    fun setScreenState(screenState: ScreenState) {
        // Same change-only write as setFiltering.
        if (this.screenState.value != screenState) this.screenState.value = screenState
    }

    fun getCardsResult(): MediatorLiveData<Resource<List<Card>>> = cardsResult

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun setEvEnabled(value: Boolean) {
        evEnabled = value
    }

    fun getUserLocation(): MutableLiveData<Location> = userLocation

    fun getSelectedIndex(): Int = selectedIndex

    fun setEvAutoReloadEnabled(value: Boolean) {
        evAutoReloadEnabled = value
    }

    fun isEvEnabled() = evEnabled

    fun setPendingFlag(flag: Boolean?) {
        pendingFlag = flag
    }

    fun getPendingFlag(): Boolean? = pendingFlag

    fun setEvOnly(only: Boolean) {
        evOnly = only
    }

    fun isEvOnly(): Boolean = evOnly

    fun filterZonesByIds(ids: List<Long>) {
        // Without a nearby result yet there is nothing to filter and nearbyZonesResult is left
        // unchanged.
        val original = nearbyZonesCopy ?: return
        val filtered = original.data?.filter { ids.contains(it.id) } ?: emptyList()
        // Ids that match no zone fall back to the full cached result instead of an empty list.
        // Example: ids [5] over zones 5 and 7 gives a resource holding zone 5 only, with the
        // original status, message and error.
        nearbyZonesResult.setValue(when {
            filtered.isEmpty() -> nearbyZonesCopy
            original.data != null -> {
                sheetMode.setValue(SearchMode.FILTER)
                Resource(
                    status = original.status,
                    data = filtered,
                    message = original.message,
                    error = original.error
                )
            }
            else -> null
        })
    }

    fun getFindParkingEnabled(returnBody: (Boolean) -> Unit): Job {
        // The returned Job covers only the settings load; the callback is launched separately on
        // viewModelScope on the main thread.
        return viewModelScope.launch(coroutineContextProvider.getIo()) {
            settingsRepo.loadSettings().also {
                val findParkingEnabled: Boolean = it.isFindParkingEnabled()
                viewModelScope.launch {
                    returnBody(findParkingEnabled)
                }
            }
        }
    }

    fun filterZonesByName(filterString: String) {
        val original = nearbyZonesCopy ?: return
        // Unlike the id filter this writes to zoneSearchResults, so selectZone then looks only
        // among the filtered zones; an empty filter restores the cached result.
        zoneSearchResults.setValue(when {
            filterString.isEmpty() -> nearbyZonesCopy
            original.data != null -> {
                sheetMode.setValue(SearchMode.FILTER)
                Resource(
                    status = original.status,
                    data = original.data?.filter { it.number.contains(filterString) },
                    message = original.message,
                    error = original.error
                )
            }
            else -> null
        })
    }

    fun setHasZones(value: Boolean) {
        hasZones = value
    }

    fun getHasZones() = hasZones

    fun updateLocationState(granted: Boolean, locationComponent: LocationComponent) {
        when (locationComponent) {
            LocationComponent.PERMISSION -> permissionGranted.setValue(granted)
            LocationComponent.SERVICES -> servicesEnabled.setValue(granted)
        }
        // A component not yet reported is null and counts as not ready, so both must be reported
        // true before locationReady turns true.
        locationReady.setValue(if (permissionGranted.value == true && servicesEnabled.value == true) true else false)
    }

    fun getSheetMode(): MutableLiveData<SearchMode> = sheetMode

    fun setOverrideText(text: String?) {
        overrideText = text
    }

    fun getLocationReady(): MutableLiveData<Boolean> = locationReady

    fun setVisibleZones(zones: List<ZoneItem>) {
        visibleZones = zones
    }

    fun getPermissionGranted(): MutableLiveData<Boolean> = permissionGranted

    fun setAllZones(zones: List<ZoneItem>) {
        allZones = zones
    }

    fun getOverrideOrPreferenceText(context: Context): String {
        val preferenceText = preferences.getLocationType(context)
        // A non-empty override wins; null or empty falls back to the configured location type,
        // read again on each call.
        return if (overrideText.isNullOrEmpty()) {
            preferenceText
        } else {
            overrideText ?: ""
        }
    }

    fun setLastFetchId(id: Int) {
        lastFetchId = id
    }

    fun getServicesEnabled(): MutableLiveData<Boolean> = servicesEnabled

    fun setMessageCode(code: Int) {
        // Publishes only when the code differs from the current one, so repeating a code does not
        // re-fire observers.
        if (messageCode.value == null || code != messageCode.value) messageCode.value = code
    }

    fun getVisibleZones(): List<ZoneItem> = visibleZones

    fun setErrorCode(code: Int?) {
        // Same change-only rule as setMessageCode; null is accepted and clears the code.
        if (code != errorCode.value) errorCode.value = code
    }

    fun getMapCenter() : MutableLiveData<Point> = mapCenter

    fun setPendingCode(code: Int?) {
        if (code != pendingCode.value) pendingCode.value = code
    }

    fun getAllZones(): List<ZoneItem>  = allZones

    fun setCameraMoved(value: Boolean) {
        cameraMoved = value
    }

    fun getZoneSearchResults(): MediatorLiveData<Resource<List<Zone>?>> = zoneSearchResults

    fun setLoadingFlag(flag: Boolean) {
        if (loadingFlag.value != flag) loadingFlag.setValue(flag)
    }

    fun getMessageCode(): MutableLiveData<Int> = messageCode

    fun selectFeature(feature: Feature?) {
        // Selecting the feature that is already selected does not re-emit it; it raises pending
        // code 3 instead and previousFeature keeps its value.
        when {
            feature == null -> {
                previousFeature = selectedFeature.value
                selectedFeature.setValue(null)
            }
            selectedFeature.value == feature -> {
                setPendingCode(3)
            }
            else -> {
                previousFeature = selectedFeature.value
                selectedFeature.setValue(feature)
            }
        }
    }

    fun getCameraPadding(): MutableLiveData<Int> = cameraPadding

    fun selectZone(zoneId: Long) {
        when {
            // Any non-positive id clears the selection after remembering it in previousZone.
            zoneId <= 0 -> {
                previousZone = selectedZone.value
                selectedZone.setValue(null)
            }
            // Re-selecting the current zone raises error code 3 and leaves previousZone and the
            // selection untouched.
            selectedZone.value != null && selectedZone.value?.id == zoneId -> {
                setErrorCodeIfChanged(3)
            }
            else -> {
                previousZone = selectedZone.value
                // The zone is looked up in the current zoneSearchResults, which may be a number
                // lookup or a name-filtered list; with no data there, previousZone still moves but
                // the selection stays.
                zoneSearchResults.value?.data?.let { selectZoneById(it, zoneId) }
            }
        }
    }

    fun getNearbyZonesResult(): MediatorLiveData<Resource<List<Zone>?>> = nearbyZonesResult

    fun setLocationTracking(enabled: Boolean) {
        locationTracking = enabled
    }

    fun getPendingCode(): MutableLiveData<Int> = pendingCode

    fun setStyle(style: Style?) {
        this.style = style
    }

    fun getPreviousFeature(): Feature? = previousFeature

    fun setZoneSearchActive(Enabled: Boolean) {
        zoneSearchActive = Enabled
    }

    fun getPreviousZone(): Zone? = previousZone

    fun setErrorCodeIfChanged(code: Int?) {
        // Same check as setErrorCode.
        if (code != errorCode.value) errorCode.value = code
    }

    fun getSettingsLiveData(): LiveData<Resource<AppSettings>> = settingsRepo.observeSettings(true)

    fun getScreenState(): MutableLiveData<ScreenState> = screenState

    fun updateMapCamera(mapboxMap: MapboxMap) {
        // Does nothing until a user location exists; the camera moves only after settings load, on
        // the main thread, so it lands asynchronously.
        userLocation.value?.let {
            val point = Point.fromLngLat(it.longitude, it.latitude)
            getFindParkingZoom(point.latitude()) { zoom ->
                mapboxMap.setCamera(buildCameraOptions(point, zoom))
            }
        }
    }

    fun isMapCameraMoved() = cameraMoved

    fun getSearchRadius(): MutableLiveData<Int> = searchRadius

    fun getSelectedFeatureLive(): MutableLiveData<Feature> = selectedFeature

    fun getSelectedZoneLive(): MutableLiveData<Zone> = selectedZone

    fun getSettingsRepo(): SettingsRepository = settingsRepo

    fun isLocationTracking(): Boolean = locationTracking

    fun getLoadingFlag(): MutableLiveData<Boolean> = loadingFlag

    fun getStyle(): Style? = style

    fun getWalletsResult(): MediatorLiveData<Resource<List<Wallet>>> = walletsResult

    fun getZoneById(zoneId: Long): LiveData<Resource<Zone?>> = zoneRepository.getZoneById(zoneId)

    fun getZoneByUuid(id: String, b: Boolean?): LiveData<Resource<Zone?>> = zoneRepository.getZoneByUuid(id, b)

    fun isZoneSearchActive(): Boolean = zoneSearchActive

    fun getErrorCode(): MutableLiveData<Int> = errorCode

    /**
     * Values the UI sets through setScreenState; a repeated value is not re-published.
     */
    enum class ScreenState {
        NEARBY_ZONES_BOTTOM_SHEET_CONTAINER_VIEW_LOADED,
        SHOW_NEARBY_ZONES_BOTTOM_SHEET,
        SHOW_ZONE_DETAILS_BOTTOM_SHEET,
        SHOW_POI_DETAILS_BOTTOM_SHEET,
        SHOW_OVERLAPPING_BOTTOM_SHEET
    }
}
