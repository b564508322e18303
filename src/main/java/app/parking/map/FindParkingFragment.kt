/*
 * Shows parking zones, EV charging points and static points of interest on a map, with bottom
 * sheets for nearby zones and for details. onCreate attaches observers to the view model's
 * LiveData. The settings observer loads the map style and restores the camera, and each successful
 * zone list triggers refreshZoneMarkers. refreshZoneMarkers waits for the loaded style and calls
 * applyZonesToStyle, which builds the images, sources and layers once per map view and afterwards
 * only swaps the data in the zone and EV sources, filtered by the EV-only toggle. Map taps and
 * location fixes feed back into the view model and the selected sources. The firstLoad flag,
 * mapView and the sheet's button references are the state shared across these paths; onViewCreated
 * resets firstLoad before building a new map.
 */
package app.parking.map

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.Button

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.bindgen.Expected
import com.mapbox.common.MapboxOptions
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ConstrainMode
import com.mapbox.maps.GlyphsRasterizationMode
import com.mapbox.maps.GlyphsRasterizationOptions
import com.mapbox.maps.ImageHolder
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.Style
import com.mapbox.maps.TileStoreUsageMode
import com.mapbox.maps.applyDefaultParams
import com.mapbox.maps.mapsOptions
import com.mapbox.maps.toCameraOptions

import pager.ParkingMapView
import app.util.showLocationDialog as showLocationServicesDialog
import app.notifications.holder.NotificationsHolder
import app.payment.ConfirmPaymentSharedViewModel
import ic.distanceBetween
import app.config.AppSettings
import app.permissions.LocationPermissions
import app.ui.binding.FindParkingBinding
import app.session.ui.getColorCompat
import app.ui.base.BaseController
import app.navigation.FlowNavigator

import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.getDistinct
import io.parking.core.data.reObserve
import io.parking.core.data.toGeoJsonItem
import io.parking.core.data.zone.Zone
import io.parking.core.ui.scenes.pager.PagerActivity
import io.parking.core.ui.scenes.pager.notifications.NotificationType

import com.passportparking.mobile.newhaven.R

import javax.inject.Inject

import n9.d_2
import ua.g_2
import z9.q_2

/**
 * onCreate uses findParkingViewModel right after super.onCreate, so the injected lateinit fields
 * must already be set at that point; reading one earlier throws
 * UninitializedPropertyAccessException.
 */
class FindParkingFragment : BaseController() {

    /**
     * False means the current map view's style has no layers yet. applyZonesToStyle sets it on its
     * first call, and onViewCreated clears it so that a recreated MapView gets its layers built
     * again.
     */
    private var firstLoad = false

    /**
     * One animator is shared by every layer bounce. Each animateLayer call reconfigures and
     * restarts it, so a later call takes over from a running one.
     */
    private val markerAnimator = ValueAnimator()
    /**
     * Clears the highlight only when the selection goes from a zone to none. An initial null, with
     * no previous zone, changes nothing. The !! on mapView relies on the null check in the
     * condition.
     */
    private val zoneObserver = Observer<Zone?> { zone ->
        if (mapView?.getMapboxMap() != null && zone == null && findParkingViewModel.getPreviousZone() != null) {
            clearSelectedSources(mapView!!.getMapboxMap())
        }
    }
    /**
     * Works like zoneObserver, but for selected map features: a change from a feature to null
     * clears both selected sources.
     */
    private val featureObserver = Observer<Feature?> { feature ->
        if (mapView?.getMapboxMap() != null && feature == null && findParkingViewModel.getPreviousFeature() != null) {
            clearSelectedSources(mapView!!.getMapboxMap())
        }
    }
    /**
     * Each new map centre clears the selection and flies there. The point is expected to be
     * non-null, because the !! throws on null whenever a map exists.
     */
    private val pointObserver = Observer<Point?> { locationPoint ->
        mapView?.getMapboxMap()?.let { map ->
            centerOnPoint(map, locationPoint!!)
        }
    }
    /**
     * Only SUCCESS redraws the markers, so loading and error emissions leave the current markers
     * on the map.
     */
    private val zonesObserver = Observer<Resource<List<Zone>?>> { zonesResource ->
        if (zonesResource.status == Status.SUCCESS)
            refreshZoneMarkers()
    }
    /**
     * Applies the app settings once they load. Every SUCCESS emission runs all of these steps
     * again, including replacing the nearby-zones sheet when showNearbyZones is true.
     */
    private val detailsObserver = Observer<Resource<AppSettings>> { resource ->
        when (resource.status) {
            Status.SUCCESS -> {
                // The pair's first and second values go to createLocation in that order, and the
                // result is posted as the user location.
                resource.data?.getDefaultLocation()?.let {
                    findParkingViewModel.getUserLocation().postValue(findParkingViewModel.createLocation(it.first, it.second))
                }
                // The style loads asynchronously. When it is ready, a saved camera state (kept by
                // the idle listener) is restored so the user's view survives the reload; without
                // one, updateMapCamera positions the camera.
                resource.data?.mapStyleUrl?.let { styleUri ->
                    mapView?.getMapboxMap()?.let { map ->
                        map.loadStyleUri(styleUri) { _ ->
                            findParkingViewModel.getCameraState()?.let { currentState ->
                                map.setCamera(currentState.toCameraOptions())
                            } ?: findParkingViewModel.updateMapCamera(map)
                        }
                    }
                }
                if (resource.data?.showNearbyZones == true) {
                    showNearbyZonesSheet()
                }

                // The EV flag is set before fetchEvData, so that fetch sees the flag from these
                // settings.
                resource.data?.let {
                    findParkingViewModel.setZoneSearchActive(it.zoneOccupancyEnabled)
                }
                resource.data?.searchConfig?.let {
                    findParkingViewModel.getSearchRadius().value = it.radius
                }
                resource.data?.let {
                    findParkingViewModel.setEvEnabled(it.evChargingEnabled)
                    findParkingViewModel.fetchEvData()
                }
                // EV-only mode is on only when the default filter equals the EV search type; any
                // other value turns it off.
                resource.data?.defaultZoneFilter?.let {
                    findParkingViewModel.setEvOnly(it == FindParkingSharedViewModel.SearchType.EV.type)
                }
                // The current static POI source, if there is one, gets the URL through q. A new
                // "staticPOIs" source for the same URL then replaces it in the view model. The
                // refresh lets addStaticPois put it into the style when the style lacks one and EV
                // is off.
                resource.data?.staticPoiUrl?.let { styleDataUrl ->
                    findParkingViewModel.staticPoiSource()?.q(styleDataUrl)
                    findParkingViewModel.setStaticPoiSource(
                        fa.c_2.a_2("staticPOIs")
                            .f(styleDataUrl)
                            .b(true)
                            .c(22L)
                            .d(50L)
                            .p(true)
                            .a()
                    )
                    refreshZoneMarkers()
                }
                resource.data?.let {
                    findParkingViewModel.setPoiEnabled(it.poiEnabled)
                }
                // Each station is given the EV charging icon before the list becomes the full zone
                // list. An exception is only printed, so a failure partway through leaves the
                // earlier stations changed and setAllZones uncalled.
                resource.data?.evStations?.let { stations ->
                    try {
                        stations.forEach {
                            it.iconRes = R.drawable.ic_ev_charging_station
                        }
                        findParkingViewModel.setAllZones(stations)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                resource.data?.getFeatureFlags()?.let {
                    findParkingViewModel.setPendingFlag(it.enabled)
                }
            }
            else -> {}
        }
    }
    /**
     * Sheet-driven screen states. The sheet's buttons are found only on the LOADED state, so all
     * these references stay null until then and every use of them is null-checked.
     */
    private val navigationObserver = Observer<FindParkingSharedViewModel.ScreenState?> { state ->
        when (state) {
            FindParkingSharedViewModel.ScreenState.NEARBY_ZONES_BOTTOM_SHEET_CONTAINER_VIEW_LOADED -> {
                nearbyZonesFragment?.view?.let {
                    searchHereButton = it.findViewById(R.id.searchHereButton)
                    myLocationFab = it.findViewById(R.id.myLocationFAB)
                    locationCard = it.findViewById(R.id.filterContainer)
                    findParkingButton = it.findViewById(R.id.findParkingBtn)
                    acceptButton = it.findViewById(R.id.findEvStationsBtn)
                    // The location button's icon and click handler are set from the current
                    // readiness as soon as the button is found.
                    myLocationFab?.let { locationFab ->
                        updateLocationButton(
                            locationFab,
                            findParkingViewModel.getLocationReady().value == true
                        )
                    }
                    // The filter card is visible only when EV charging is enabled in the settings.
                    setFilterVisible(findParkingViewModel.isEvEnabled())
                    // The toggle handlers are bound only when both buttons exist in the sheet's
                    // layout.
                    if (acceptButton != null && findParkingButton != null) {
                        bindToggleButtons(findParkingButton!!, acceptButton!!)
                    }
                }
            }
            FindParkingSharedViewModel.ScreenState.SHOW_NEARBY_ZONES_BOTTOM_SHEET -> {
                findParkingViewModel.setMessageCode(6)
                findParkingViewModel.setFiltering(false)
            }
            // Each detail sheet is shown in zoneDetailContainer through childFragmentManager, so
            // it belongs to this fragment. prepareBottomSheet runs first.
            FindParkingSharedViewModel.ScreenState.SHOW_ZONE_DETAILS_BOTTOM_SHEET -> {
                prepareBottomSheet()
                findParkingViewModel.setMessageCode(5)
                val container = fpBinding.zoneDetailContainer
                mainNavigationEventHandler.showZoneDetailSheet(childFragmentManager, container)
            }
            FindParkingSharedViewModel.ScreenState.SHOW_POI_DETAILS_BOTTOM_SHEET -> {
                prepareBottomSheet()
                findParkingViewModel.setMessageCode(5)
                val container = fpBinding.zoneDetailContainer
                mainNavigationEventHandler.showPoiDetailSheet(childFragmentManager, container)
            }
            // Unlike the zone and POI detail states, this one sets no message code.
            FindParkingSharedViewModel.ScreenState.SHOW_OVERLAPPING_BOTTOM_SHEET -> {
                prepareBottomSheet()
                val container = fpBinding.zoneDetailContainer
                mainNavigationEventHandler.showOverlappingZones(childFragmentManager, container)
            }
            else -> {}
        }
    }

    @Inject
    lateinit var mainNavigationEventHandler: FlowNavigator

    @Inject
    lateinit var findParkingViewModel: FindParkingViewModel

    @Inject
    lateinit var confirmPaymentSharedViewModel: ConfirmPaymentSharedViewModel

    /**
     * Created in onCreate. Every tapped feature or set of cluster leaves is passed to both this
     * delegate and findParkingMapDelegate.
     */
    private lateinit var poiMapDelegate: MapFeatureHandler2

    private lateinit var findParkingMapDelegate: MapFeatureHandler

    private lateinit var fpBinding: FindParkingBinding
    /**
     * Null until initMap runs. A new instance is created on each view creation.
     */
    private var mapView: MapView? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var searchHereButton: Button? = null
    private var myLocationFab: FloatingActionButton? = null
    private var locationCard: MaterialCardView? = null
    private var findParkingButton: MaterialButton? = null
    private var acceptButton: MaterialButton? = null
    /**
     * Cleared when the first gesture callback fires. applyZonesToStyle sets it through
     * setFollowingLocation when location is ready on the first build.
     */
    private var showMyLocation: Boolean = true
    /**
     * Kept so the navigation observer can look up the sheet's views once the sheet reports its
     * view as loaded.
     */
    private var nearbyZonesFragment: NearbyZonesFragment2? = null
    override val controllerTag: String = "screen_view_find_parking"
    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment reaches STARTED; launching it later delivers to onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onPermissionResult(permissions)
    }

    companion object {}

    /**
     * Replaces the toolbar menu with this screen's menu and tints the session icon. The session
     * item logs an analytics event and switches the pager to the active-session page; any other
     * item goes to onOptionsItemSelected.
     */
    override fun clearMenu(toolbar: MaterialToolbar) {
        super.clearMenu(toolbar)
        toolbar.inflateMenu(R.menu.menu_find_parking)
        toolbar.menu
            .findItem(R.id.action_active_session_screen)
            .icon
            ?.setTint(
                ContextCompat.getColor(activity as Context, R.color.colorAccentToolbar)
            )
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_active_session_screen) {
                analytics.logEvent("find_parking_parking_session_icon")
                (activity as PagerActivity).showPage(PagerActivity.PagerPage.ACTIVE_SESSION)
                true
            } else {
                super.onOptionsItemSelected(it)
            }
        }
    }

    /**
     * Observers are attached with the fragment itself as owner, so they outlive view recreation
     * rather than being tied to one view. The last known location is read only when permission is
     * already held.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findParkingMapDelegate = MapFeatureHandler(findParkingViewModel)
        poiMapDelegate = MapFeatureHandler2(findParkingViewModel)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity as Activity)

        findParkingViewModel.mapZones().reObserve(this, zonesObserver)
        // Empty observers keep these results observed while the fragment is started; their values
        // are not used here.
        findParkingViewModel.getWalletsResult().reObserve(this) {}
        findParkingViewModel.getCardsResult().reObserve(this) {}
        findParkingViewModel.getSelectedZoneLive().reObserve(this, zoneObserver)
        findParkingViewModel.getSelectedFeatureLive().reObserve(this, featureObserver)
        findParkingViewModel.getMapCenter().reObserve(this, pointObserver)
        findParkingViewModel.getScreenState().reObserve(this, navigationObserver)
        findParkingViewModel.showSearchHereButton().reObserve(this, showButtonObserver)
        findParkingViewModel.getLocationReady().reObserve(this, locationEnabledObserver)
        findParkingViewModel.getSettingsLiveData().reObserve(this, detailsObserver)

        if (hasLocationPermission()) {
            // lastLocation may succeed with null, and that null is posted as it is.
            fusedLocationClient.lastLocation.addOnSuccessListener { locationProvider ->
                findParkingViewModel.getUserLocation().postValue(locationProvider)
            }
        }
    }
    /**
     * Although declared after onCreate, this and locationEnabledObserver are property initializers
     * that run at construction, so they exist before onCreate uses them.
     */
    private val showButtonObserver = Observer<Boolean> { show ->
        setSearchHereVisible(show)
    }

    private val locationEnabledObserver = Observer<Boolean> { enabled ->
        myLocationFab?.let { fab ->
            updateLocationButton(fab, enabled)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fpBinding = FindParkingBinding.inflate(inflater, container, false)
        return fpBinding.root
    }
    /**
     * hasLocationPermission is called for its side effect of refreshing the permission and
     * services state; its result is ignored here.
     */
    override fun onResume() {
        super.onResume()
        hasLocationPermission()
        findParkingViewModel.reemitUserLocation()
        // Back from EV charging's set-up: the zone sheet reads whether automatic charging is on now.
        findParkingViewModel.fetchEvData()

        // Re-attached on every resume. onActiveSession detaches it after the first value it
        // receives.
        confirmPaymentSharedViewModel.startedSessionId.reObserve(this, ::onActiveSession)


        // A SESSION_STARTED notification is cleared by posting null, so it does not fire again,
        // and the pager then switches to the active session.
        NotificationsHolder.liveData.getDistinct().observe(this) { notification ->
            if (notification?.third == NotificationType.SESSION_STARTED) {
                NotificationsHolder.liveData.postValue(null)
                (activity as PagerActivity).showPage(PagerActivity.PagerPage.ACTIVE_SESSION)
            }
        }
    }

    /**
     * Removes every observer this fragment has on startedSessionId, so it gets at most one
     * delivery per resume. A null id only detaches.
     */
    private fun onActiveSession(startedSessionId: Long?) {
        confirmPaymentSharedViewModel.startedSessionId.removeObservers(this)
        if (startedSessionId != null) {
            (activity as PagerActivity).showPage(PagerActivity.PagerPage.ACTIVE_SESSION)
        }
    }

    /**
     * firstLoad is cleared before initMap because the new MapView starts with an empty style that
     * needs all its layers again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbarTitle()
        firstLoad = false
        initMap()
    }

    /**
     * Either the fine or the coarse grant counts as granted. A missing key reads as not granted.
     */
    private fun onPermissionResult(map: Map<String, Boolean>) {
        val fineGranted = map[Manifest.permission.ACCESS_FINE_LOCATION] == true
        val coarseGranted = map[Manifest.permission.ACCESS_COARSE_LOCATION] == true

        if (fineGranted || coarseGranted) {
            findParkingViewModel.updateLocationState(true, FindParkingSharedViewModel.LocationComponent.PERMISSION)
        } else {
            findParkingViewModel.updateLocationState(false, FindParkingSharedViewModel.LocationComponent.PERMISSION)
        }
    }

    /**
     * For levels 150, 20 and 0, builds entries cluster-zone-i, cluster-ev-i and cluster-poi-i over
     * the ids zones, evChargingZoneZones and staticPOIs, each given clusterExpression's result
     * through x and handed to y9.c_2.a with the style. With no context nothing is built.
     */
    private fun addClusterLayersForZones(style: Style) {
        context?.let {
            val levels = listOf(150L, 20L, 0L)
            levels.forEachIndexed { index, minCount ->
                val zoneCluster: z9.o_2 =
                    q_2.a("cluster-zone-$index", "zones") { j("cluster") }
                        .also { it.x(clusterExpression(index, minCount, levels)) }
                y9.c_2.a(style, zoneCluster)
                val zoneEv: z9.o_2 =
                    q_2.a("cluster-ev-$index", "evChargingZoneZones") { j("evCluster") }
                        .also { it.x(clusterExpression(index, minCount, levels)) }
                y9.c_2.a(style, zoneEv)

                val zonePoi: z9.o_2 = q_2.a("cluster-poi-$index", "staticPOIs") { j("cluster") }
                    .also { it.x(clusterExpression(index, minCount, levels)) }
                y9.c_2.a(style, zonePoi)
            }
        }
    }

    // Clusters with point_count >= minCount, and below the previous (larger) level when there is one
    private fun clusterExpression(index: Int, minCount: Long, levels: List<Long>): x9.a_2 {
        val expr = x9.a_2.b
        // Index 0 has no earlier level, so only minCount is used. For the levels 150, 20, 0: index
        // 1 pairs 20 with levels[0] = 150, and index 2 pairs 0 with levels[1] = 20. The index must
        // be valid for levels.
        return if (index == 0) {
            expr.a(expr.f(w9.a_2.c("point_count")), expr.e(expr.n(w9.a_2.a("point_count")), w9.a_2.b(minCount)))
        } else {
            expr.a(expr.f(w9.a_2.c("point_count")), expr.e(expr.n(w9.a_2.a("point_count")), w9.a_2.b(minCount)), expr.l(expr.n(w9.a_2.a("point_count")), w9.a_2.b(levels[index - 1])))
        }
    }

    /**
     * With no context no map is built. The access token and tile store mode are process-wide
     * options, so they are set before ParkingMapView is constructed and the new map is created
     * with them.
     */
    private fun initMap() {
        context?.let { ctx ->
            val mapOptions = MapOptions.Builder().applyDefaultParams(ctx)
                .constrainMode(ConstrainMode.HEIGHT_ONLY)
                .glyphsRasterizationOptions(
                    GlyphsRasterizationOptions.Builder()
                        .rasterizationMode(GlyphsRasterizationMode.IDEOGRAPHS_RASTERIZED_LOCALLY)
                        .fontFamily("sans-serif")
                        .build()
                )
                .build()
            val plugins = listOf(
                ka.o_2.c_2("MAPBOX_CAMERA_PLUGIN_ID"),
                ka.o_2.c_2("MAPBOX_GESTURES_PLUGIN_ID"),
                ka.o_2.c_2("MAPBOX_COMPASS_PLUGIN_ID"),
                ka.o_2.c_2("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID"),
                ka.o_2.c_2("MAPBOX_ANNOTATION_PLUGIN_ID"),
                ka.o_2.c_2("MAPBOX_LIFECYCLE_PLUGIN_ID")
            )
            val token = getString(R.string.mapbox_access_token)
            MapboxOptions.accessToken = token
            MapboxOptions.mapsOptions.tileStoreUsageMode = TileStoreUsageMode.DISABLED
            // A fixed starting camera at zoom 16. The settings observer replaces it once the
            // configured style has loaded.
            val initialCameraOptions = CameraOptions.Builder()
                .center(Point.fromLngLat(-80.8431, 35.2271))
                .zoom(16.0)
                .bearing(34.3300)
                .build()
            // textureView = true makes the map render into a TextureView instead of a SurfaceView.
            val initOptions = MapInitOptions(
                context = ctx,
                mapOptions = mapOptions,
                plugins = plugins,
                cameraOptions = initialCameraOptions,
                textureView = true
            )
            // The view is added to mapContainer on each initMap, and mapView then points at the
            // newest map.
            mapView = ParkingMapView(ctx, initOptions)
            fpBinding.mapContainer.addView(mapView)
            mapView?.getMapboxMap()?.let { map ->
                if (findParkingViewModel.getLocationReady().value == true) {
                    requestCurrentLocation(mapView!!)

                }
                mapView?.let {
                    g_2.d(it).k(false)
                    qa.b_2.b(it).f(false)
                }
                setupMapListeners(map)
            }
        }
    }
    /**
     * On idle, the camera state is saved for style reloads, and half the corner-to-corner distance
     * of the visible bounds, times 1000, becomes the search radius. For example, a distanceBetween
     * result of 2.4 posts 2.4 × 1000 / 2 = 1200.
     */
    private fun setupMapListeners(map: MapboxMap) {
        map.subscribeMapIdle { _ ->
            findParkingViewModel.setCameraState(map.cameraState)
            val bounds = map.coordinateBoundsForCamera(map.cameraState.toCameraOptions())
            val visibleDistance = distanceBetween(bounds.northeast, bounds.southwest) * 1000
            findParkingViewModel.getSearchRadius().postValue((visibleDistance / 2).toInt())
        }
        // The first override stops following the user, marks the camera as moved and shows the
        // unfocused location icon. The second lets the view model finish the move and then saves
        // the camera state. The third returns false.
        g_2.b(map, object : ua.k_2 {
            override fun a(detector: d_2) {
                showMyLocation = false
                findParkingViewModel.onMapMoveStarted()
                findParkingViewModel.setCameraMoved(true)
                myLocationFab?.setImageDrawable(ContextCompat.getDrawable(activity as Context, R.drawable.ic_location_unfocused))
            }

            override fun b(detector: d_2) {
                findParkingViewModel.onMapMoveFinished {
                    findParkingViewModel.setCameraState(map.cameraState)
                }
            }

            override fun c(detector: d_2): Boolean = false
        })
        // Zone, EV, selected and POI layers are checked first. The first hit is passed to both
        // delegates. If nothing is hit, a rendered feature under the tap is treated as a
        // cluster only when it carries a point count.
        g_2.a(map) { tapPoint ->
            val screenCoordinate = map.pixelForCoordinate(tapPoint)
            map.queryRenderedFeatures(
                RenderedQueryGeometry(screenCoordinate),
                RenderedQueryOptions(
                    listOf(
                        "zoneLayerId",
                        "evChargingZoneLayerId",
                        "selectedZoneLayer",
                        "selectedEvChargingZoneLayerId",
                        "poiLayerId"
                    ),
                    null
                )
            ) { features ->
                val tapped = features.value?.firstOrNull()
                // The first hit from any of the five layers goes to both delegates, whichever
                // layer it came from.
                if (tapped != null) {
                    findParkingMapDelegate.onFeatureQueried(tapped.queriedFeature)
                    poiMapDelegate.onQueriedFeatureSelected(tapped.queriedFeature)
                } else {
                    // Nothing on the zone layers; look for a tapped cluster instead
                    map.queryRenderedFeatures(
                        RenderedQueryGeometry(screenCoordinate),
                        RenderedQueryOptions(null, null)
                    ) { clusters ->
                        clusters.value?.firstOrNull { it.queriedFeature.feature.hasProperty("point_count") }?.let { clusterValue ->
                            if (map.cameraState.zoom > 18.0) {
                                // The zoom must be strictly above 18 to fetch up to 100 leaves of
                                // the tapped cluster and pass them to both delegates. At zoom 18.0
                                // exactly, the camera zooms in instead.
                                map.getGeoJsonClusterLeaves(
                                    clusterValue.queriedFeature.source,
                                    clusterValue.queriedFeature.feature,
                                    100L
                                ) { leaves ->
                                    findParkingMapDelegate.onFeaturesClicked(leaves.value?.featureCollection)
                                    poiMapDelegate.onFeaturesSelected(leaves.value?.featureCollection)
                                }
                            } else {
                                // buildZoomedCamera supplies the target camera as first and the
                                // animation duration as second.
                                val zoomCamera = findParkingViewModel.buildZoomedCamera(tapPoint, map.cameraState)
                                val cameraOptions = CameraOptions.Builder().apply {
                                    center(zoomCamera.first.center)
                                    zoom(zoomCamera.first.zoom)
                                    bearing(zoomCamera.first.bearing)
                                    pitch(zoomCamera.first.pitch)
                                }.build()
                                val animationOptions = la.s_2.a_2().apply {
                                    b(zoomCamera.second)
                                }.a()
                                la.i_2.e(map, cameraOptions, animationOptions, null)
                            }
                        }
                    }
                }
            }
            true
        }
    }
    /**
     * Used when a bounce ends. In EV-only mode it checks the zone and EV layers; otherwise it
     * checks the zone and POI layers.
     */
    private fun queryTappedFeatures(map: MapboxMap, point: Point) {
        val screenCoord = map.pixelForCoordinate(point)
        val layerIds = if (findParkingViewModel.isEvOnly()) {
            listOf("zoneLayerId", "evChargingZoneLayerId")
        } else {
            listOf("zoneLayerId", "poiLayerId")
        }
        map.queryRenderedFeatures(
            RenderedQueryGeometry(screenCoord),
            RenderedQueryOptions(layerIds, null)
        ) { features ->
            handleTappedFeature(map, features)
        }
    }

    /**
     * Registers the image names that the layers refer to. The cluster images are added with the
     * sdf flag true so they can be tinted; the rest are plain bitmaps. A drawable that cannot be
     * loaded is skipped.
     */
    private fun addImages(style: Style) {
        ContextCompat.getDrawable(activity as Context, R.drawable.ic_ev_charging_station)?.let {
            style.addImage("evChargeZone", it.toBitmap(), false)
        }
        ContextCompat.getDrawable(activity as Context, R.drawable.map_pointer_icons_parking_base)?.let {
            style.addImage("unselectedZone", it.toBitmap(), false)
        }
        ContextCompat.getDrawable(activity as Context, R.drawable.ev_charging_only)?.let {
            style.addImage("unselectedEvChargingImage", it.toBitmap(), false)
        }
        ContextCompat.getDrawable(activity as Context, R.drawable.map_pointer_icons_ev_pointer)?.let {
            style.addImage("selectedEvChargingImage", it.toBitmap(), false)
        }
        ContextCompat.getDrawable(activity as Context, R.drawable.map_pointer_icons_parking_pointer)?.let {
            style.addImage("selectedZone", it.toBitmap(), false)
        }
        ContextCompat.getDrawable(activity as Context, R.drawable.parking_only_cluster)?.let {
            style.addImage("cluster", it.toBitmap(), true)
        }
        ContextCompat.getDrawable(activity as Context, R.drawable.ev_charging_cluster)?.let {
            style.addImage("evCluster", it.toBitmap(), true)
        }
        ContextCompat.getDrawable(activity as Context, R.drawable.no_data)?.let {
            // "noAvailabilityDataZone" is also the icon name updateZoneSource gives a zone that
            // has no occupancy level.
            style.addImage("noAvailabilityDataZone", it.toBitmap(), false)
        }
        ContextCompat.getDrawable(activity as Context, R.drawable.high_availability)?.let {
            style.addImage("highAvailabilityZone", it.toBitmap(), false)
        }
        ContextCompat.getDrawable(activity as Context, R.drawable.med_availability)?.let {
            style.addImage("mediumAvailabilityZone", it.toBitmap(), false)
        }
        ContextCompat.getDrawable(activity as Context, R.drawable.low_availability)?.let {
            style.addImage("lowAvailabilityZone", it.toBitmap(), false)
        }
    }
    /**
     * Three more entries with the ids zoneClusterSize, evClusterSize and poiClusterSize, built
     * over the same source ids with empty configuration blocks.
     */
    private fun addClusterLayers(style: Style) {
        y9.c_2.a(style, q_2.a("zoneClusterSize", "zones") {})
        y9.c_2.a(style, q_2.a("evClusterSize", "evChargingZoneZones") {})
        y9.c_2.a(style, q_2.a("poiClusterSize", "staticPOIs") {})
    }
    /**
     * Runs the value from 0.01 to 0.08 over 1000 ms with a bounce and passes each frame to
     * layer.c. 0.08 is also the value addPoiLayer sets directly. Errors raised for a frame are
     * ignored.
     */
    private fun animateLayer(layer: z9.o_2, point: Point? = null, b: MapboxMap? = null) {
        markerAnimator.setObjectValues(0.01f, 0.08f)
        markerAnimator.duration = 1000L
        markerAnimator.interpolator = BounceInterpolator()
        markerAnimator.addUpdateListener {
            try {
                layer.c((it.animatedValue as Float).toDouble())
            } catch (ex: Exception) {}
        }
        markerAnimator.start()
        markerAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            // Update listeners are cleared at the end so the next animateLayer call starts clean.
            // When a map and point are given, the bounce then selects the feature under that
            // point.
            override fun onAnimationEnd(animator: Animator) {
                markerAnimator.removeAllUpdateListeners()
                animator.removeListener(this)
                b?.let { map ->
                    point?.let { tapPoint ->
                        queryTappedFeatures(map, tapPoint)
                    }
                }
            }
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
    }

    /**
     * Only the first queried feature is used. A hit from the EV source fills the selected EV
     * source, a hit from "zones" fills the selected zone source, and a hit from any other source,
     * such as staticPOIs, changes nothing.
     */
    private fun handleTappedFeature(map: MapboxMap, features: Expected<String, List<QueriedRenderedFeature>>) {

        features.value?.firstOrNull()?.let { feature ->
            if (feature.queriedFeature.source == "evChargingZoneZones") {
                // A missing style or a source of an unexpected type leaves source null, after a
                // warning in the second case.
                val source = map.getStyle()?.let { o ->
                    val styleSource = ea.d_2.b(o, "selectedEvChargingZoneSource")
                    if (styleSource is fa.c_2) {
                        styleSource
                    } else {
                        MapboxLogger.logW(
                            "StyleSourcePlugin",
                            "Given sourceId = selectedEvChargingZoneSource is not requested type in getSourceAs."
                        )
                        null
                    }
                }
                source?.s(feature.queriedFeature.feature)
            }
            if (feature.queriedFeature.source == "zones") {
                val source = map.getStyle()?.let { o ->
                    val styleSource = ea.d_2.b(o, "selectedZoneSource")
                    if (styleSource is fa.c_2) {
                        styleSource
                    } else {
                        MapboxLogger.logW(
                            "StyleSourcePlugin",
                            "Given sourceId = selectedZoneSource is not requested type in getSourceAs."
                        )
                        null
                    }
                }
                source?.s(feature.queriedFeature.feature)
            }
        }
    }
    /**
     * The POI source is added only when the view model has one, the style does not already hold
     * "staticPOIs" and EV is off, so repeated calls add it at most once.
     */
    private fun addStaticPois(style: Style) {
        val poiSource = findParkingViewModel.staticPoiSource()
        if (poiSource != null && ea.d_2.b(style, "staticPOIs") == null && !findParkingViewModel.isEvEnabled()) {
            ea.d_2.a(style, poiSource)
        }
    }


    /**
     * An explicit false for permission launches the request and stops here; a null value does not
     * count as false and moves on. Services reported off show the settings dialog instead.
     * Otherwise the location puck is enabled and one high-accuracy fix is requested for
     * MoveCameraToLocation.
     */
    private fun requestCurrentLocation(mapView: MapView) {
        val ctx = context ?: return
        if (findParkingViewModel.getPermissionGranted().value == false) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
            return
        }
        if (findParkingViewModel.getServicesEnabled().value == false) {
            showLocationServicesDialog(ctx)
            return
        }
        xa.m_2.c(mapView).apply {
            setEnabled(true)
            m(ka.c_2(null, ImageHolder.from(R.drawable.ic_current_location)))
        }
        val cancellationTokenSource = CancellationTokenSource()

        fusedLocationClient.getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY,
            cancellationTokenSource.token
        ).addOnSuccessListener(MoveCameraToLocation(mapView, this))
    }
    /**
     * Images come first because the layers name them, and each source is added before its layer.
     * Whether the EV set or the POI set is built depends on isEvEnabled at the first build only,
     * since later calls do not rebuild.
     */
    private fun addMapLayers(s: List<Zone>, style: Style) {
        addImages(style)
        updateZoneSource(s, style)
        if (findParkingViewModel.isEvEnabled()) {
            updateEvChargingSource(s, style)
            addEvChargingZoneLayer(style)
            addSelectedEvSource(style)
            addSelectedEvLayer(style)
        } else {
            addStaticPois(style)
            addPoiLayer(style)
        }
        addZoneLayer(style)
        addSelectedZoneSource(style)
        addSelectedZoneLayer(style)
        addClusterLayersForZones(style)
        addClusterLayers(style)
    }
    /**
     * The icon is chosen from isEvOnly when the layer is built; later changes to the toggle do not
     * change it.
     */
    private fun addPoiLayer(style: Style) {
        val layer = q_2.a("poiLayerId", "staticPOIs") {
            c(0.08)
            if (findParkingViewModel.isEvOnly()) {
                j("evChargeZone")
            } else {
                e(
                    x9.a_2.b.b(
                        w9.a_2.c("#"),
                        w9.a_2.a("color")
                    )
                )
                j("unselectedZone")
            }

        }
        y9.c_2.a(style, layer)
        animateLayer(layer)

    }

    /**
     * With no context, neither the layer nor its bounce is added.
     */
    private fun addEvChargingZoneLayer(style: Style) {
        context?.let {
            val layer = q_2.a("evChargingZoneLayerId", "evChargingZoneZones") { j("unselectedEvChargingImage") }
            y9.c_2.a(style, layer)

            animateLayer(layer)

        }

    }

    private fun addSelectedEvLayer(style: Style) {
        context?.let {
            val layer = q_2.a("selectedEvChargingZoneLayerId", "selectedEvChargingZoneSource") { j("selectedEvChargingImage") }
            y9.c_2.a(style, layer)

        }

    }

    /**
     * Created empty and filled only when handleTappedFeature calls s with a tapped EV feature.
     */
    private fun addSelectedEvSource(style: Style) {
        ea.d_2.a(style, fa.c_2.a_2("selectedEvChargingZoneSource").a())
    }
    /**
     * Each zone becomes a Feature parsed from toGeoJsonItem, with the occupancy icon or
     * "noAvailabilityDataZone" when the zone has no occupancy level. The first call creates the
     * "zones" source; later calls hand the new collection to u.
     */
    private fun updateZoneSource(s: List<Zone>, style: Style) {
        context?.let {
            val evSource = ea.d_2.b(style, "zones") as fa.c_2?

            val zones = s.map {
                Feature.fromJson(
                    it.toGeoJsonItem(it.occupancy?.occupancyLevel?.icon ?: "noAvailabilityDataZone")
                )
            }
            val zoneGeoJsonSource = FeatureCollection.fromFeatures(zones)
            if (evSource == null) {
                ea.d_2.a(
                    style,
                    fa.c_2.a_2("zones")
                        .h(zoneGeoJsonSource)
                        .b(true)
                        .c(22L)
                        .d(50L)
                        .p(true)
                        .a()
                )
            } else {
                evSource.u(zoneGeoJsonSource)
            }
        }
    }
    private fun addSelectedZoneLayer(style: Style) {
        context?.let {
            y9.c_2.a(
                style,
                q_2.a("selectedZoneLayer", "selectedZoneSource") { j("selectedZone") }
            )
        }
    }
    private fun addSelectedZoneSource(style: Style) {
        ea.d_2.a(style, fa.c_2.a_2("selectedZoneSource").a())
    }
    private fun addZoneLayer(style: Style) {
        context?.let {
            // Unlike the fixed image names of the other layers, this one passes the "{icon}"
            // template to j.
            val layer = q_2.a("zoneLayerId", "zones") { j("{icon}") }
            y9.c_2.a(style, layer)
            animateLayer(layer)
        }

    }
    /**
     * The app name is formatted into the parking_map string. bindToolBar runs only when that
     * lookup succeeds, which needs a context.
     */
    private fun updateToolbarTitle() {
        val toolbar = fpBinding.appBar.toolbar
        val name = getString(R.string.app_name)
        val title = context?.resources?.getString(R.string.parking_map, name)

        fpBinding.appBar.customTitle.text = title
        title?.let {
            bindToolBar(toolbar, false, it, true)
        }
    }

    /**
     * Mirrors updateZoneSource for the "evChargingZoneZones" source, creating it on the first call
     * and replacing its data afterwards.
     */
    private fun updateEvChargingSource(selected: List<Zone>, style: Style) {
        context?.let {
            val evSource = ea.d_2.b(style, "evChargingZoneZones") as fa.c_2?

            val zones = selected.map {
                Feature.fromJson(
                    it.toGeoJsonItem(it.occupancy?.occupancyLevel?.icon ?: "noAvailabilityDataZone")
                )
            }
            val zoneGeoJsonSource = FeatureCollection.fromFeatures(zones)
            if (evSource == null) {
                ea.d_2.a(
                    style,
                    fa.c_2.a_2("evChargingZoneZones")
                        .h(zoneGeoJsonSource)
                        .b(true)
                        .c(22L)
                        .d(50L)
                        .p(true)
                        .a()
                )
            } else {
                evSource.u(zoneGeoJsonSource)
            }
        }
    }

    /**
     * The old highlight is cleared before the flight so it is not left behind on the map.
     */
    private fun centerOnPoint(b: MapboxMap, locationPoint: Point) {
        clearSelectedSources(b)
        flyToPoint(locationPoint, b)
    }
    /**
     * Passes "null" through q to both selected sources. Nothing happens before the style has
     * loaded, and a source of an unexpected type is skipped after a warning.
     */
    private fun clearSelectedSources(b: MapboxMap) {
        b.getStyle()?.let { loadedStyle ->
            val zoneStyleSource = ea.d_2.b(loadedStyle, "selectedZoneSource")
            val zoneSource = if (zoneStyleSource is fa.c_2) {
                zoneStyleSource
            } else {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = selectedZoneSource is not requested type in getSourceAs."
                )
                null
            }
            zoneSource?.q("null")
            val evZoneStyleSource = ea.d_2.b(loadedStyle, "selectedEvChargingZoneSource")
            val evZoneSource = if (evZoneStyleSource is fa.c_2) {
                evZoneStyleSource
            } else {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = selectedEvChargingZoneSource is not requested type in getSourceAs."
                )
                null
            }
            evZoneSource?.q("null")
        }
    }
    /**
     * The centre is moved south by the offset, so the target point sits north of the camera
     * centre. The query afterwards finds the zone or EV feature at the point and bounces the
     * matching selected layer. That bounce ends in queryTappedFeatures, which fills the selected
     * source.
     */
    private fun flyToPoint(locationPoint: Point, b: MapboxMap) {
        val offset = computeLatitudeOffset(b)
        val animationDuration = 1000L
        val centerOfMap = Point.fromLngLat(
            locationPoint.longitude(),
            locationPoint.latitude() - offset
        )
        val cameraOptions = CameraOptions.Builder().apply {
            center(centerOfMap)
        }

        val animationOptions = la.s_2.a_2().apply {
            b(animationDuration)
        }.a()
        la.i_2.e(b, cameraOptions.build(), animationOptions, null)
        b.queryRenderedFeatures(
            RenderedQueryGeometry(b.pixelForCoordinate(locationPoint)),
            RenderedQueryOptions(listOf("zoneLayerId", "evChargingZoneLayerId"), null)
        ) { features ->
            if (features.value?.firstOrNull()?.queriedFeature?.source == "zones") {
                b.getStyle()?.let { style ->
                    val styleLayer = y9.c_2.b(style, "selectedZoneLayer")
                    val layer = if (styleLayer is z9.o_2) {
                        styleLayer
                    } else {
                        MapboxLogger.logE(
                            "Mbgl-LayerUtils",
                            "Given layerId = selectedZoneLayer is not requested type in Layer"
                        )
                        null
                    }
                    layer?.let { animateLayer(it, locationPoint, b) }
                }
            }
            if (features.value?.firstOrNull()?.queriedFeature?.source == "evChargingZoneZones") {
                b.getStyle()?.let { style ->
                    val styleLayer = y9.c_2.b(style, "selectedEvChargingZoneLayerId")
                    val layer = if (styleLayer is z9.o_2) {
                        styleLayer
                    } else {
                        MapboxLogger.logE(
                            "Mbgl-LayerUtils",
                            "Given layerId = selectedEvChargingZoneLayerId is not requested type in Layer"
                        )
                        null
                    }
                    layer?.let { animateLayer(it, locationPoint, b) }
                }
            }
        }

    }

    private fun refreshPoiLayer(style: Style) {
        addStaticPois(style)
    }

    // Latitude shift that keeps the point visible above the bottom sheet
    private fun computeLatitudeOffset(b: MapboxMap): Double {
        // For example, getSelectedIndex 600 gives 300. With a map height of 1200 and a latitude
        // span of 0.02, the offset is 300 / 1200 × 0.02 = 0.005. A map height of zero makes the
        // division give Infinity or NaN.
        val halfSheetHeight = findParkingViewModel.getSelectedIndex() / 2.0
        val cameraBounds = b.coordinateBoundsForCamera(b.cameraState.toCameraOptions())

        return halfSheetHeight / b.size.height * cameraBounds.latitudeSpan()
    }

    /**
     * Uses the latest zone list, or an empty list when there is none. getStyle with a callback
     * waits for the style to load, so zones that arrive before loadStyleUri completes are drawn
     * afterwards.
     */
    private fun refreshZoneMarkers() {
        mapView?.getMapboxMap()?.let { b ->
            val mapZones = findParkingViewModel.mapZones().value?.data ?: emptyList()
            b.getStyle { style ->
                applyZonesToStyle(mapZones, style)
            }
        }
    }

    /**
     * replace keeps a single sheet in the container. commit runs asynchronously, so the sheet's
     * view does not exist yet when the state is set; its buttons are looked up later on the LOADED
     * state.
     */
    private fun showNearbyZonesSheet() {
        val fragment = NearbyZonesFragment2()
        nearbyZonesFragment = fragment
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.findParkingNearbyZonesFrameContainer, fragment, "FIND_PARKING_BOTTOM_SHEET_MANAGER_FRAGMENT")
        transaction.commit()

        findParkingViewModel.setScreenState(FindParkingSharedViewModel.ScreenState.SHOW_NEARBY_ZONES_BOTTOM_SHEET)
    }

    /**
     * Both handlers set the EV-only flag, swap the highlighted colours, reset paging to offset 0
     * and size 5, reload nearby zones when a user location is known, and redraw the markers, which
     * applyZonesToStyle filters by the new flag.
     */
    private fun bindToggleButtons(findParkingButton: MaterialButton, findEvStationButton: MaterialButton) {
        findParkingButton.setOnClickListener {
            findParkingViewModel.setEvOnly(false)
            findEvStationButton.setIconTintResource(R.color.save_grey_400)
            findEvStationButton.setTextColor(findEvStationButton.resources.getColorCompat(R.color.save_grey_400))
            findEvStationButton.setBackgroundColor(findEvStationButton.resources.getColorCompat(R.color.white))
            findParkingButton.setIconTintResource(R.color.accent)
            findParkingButton.setTextColor(findParkingButton.resources.getColorCompat(R.color.accent))
            findParkingButton.setBackgroundColor(findParkingButton.resources.getColorCompat(R.color.accentVariant))
            findParkingViewModel.setPageOffset(0L)
            findParkingViewModel.setPageSize(5)
            findParkingViewModel.getUserLocation().value?.let { locationProvider ->
                findParkingViewModel.loadNearbyZones(locationProvider)
            }
            refreshZoneMarkers()
        }

        findEvStationButton.setOnClickListener {
            findParkingViewModel.setEvOnly(true)
            findParkingButton.setIconTintResource(R.color.save_grey_400)
            findParkingButton.setTextColor(findParkingButton.resources.getColorCompat(R.color.save_grey_400))
            findParkingButton.setBackgroundColor(findParkingButton.resources.getColorCompat(R.color.white))
            findEvStationButton.setIconTintResource(R.color.accent)
            findEvStationButton.setTextColor(findEvStationButton.resources.getColorCompat(R.color.accent))
            findEvStationButton.setBackgroundColor(
                findEvStationButton.resources.getColorCompat(R.color.accentVariant)
            )
            findParkingViewModel.setPageOffset(0L)
            findParkingViewModel.setPageSize(5)
            findParkingViewModel.getUserLocation().value?.let { locationProvider ->
                findParkingViewModel.loadNearbyZones(locationProvider)
            }
            refreshZoneMarkers()
        }

    }

    /**
     * Pushes both the permission state and the GPS provider state into the view model, then
     * returns getLocationReady as it stands right after. Without a context it returns false and
     * updates nothing.
     */
    private fun hasLocationPermission(): Boolean {
        val ctx = context ?: return false
        val manager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        findParkingViewModel.updateLocationState(
            LocationPermissions.isGranted(ctx),
            FindParkingSharedViewModel.LocationComponent.PERMISSION
        )
        findParkingViewModel.updateLocationState(
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER),
            FindParkingSharedViewModel.LocationComponent.SERVICES
        )
        return findParkingViewModel.getLocationReady().value == true
    }

    private fun setFilterVisible(visible: Boolean) {
        locationCard?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * A disabled location shows the error icon. Otherwise the normal icon is shown and a fix is
     * requested at once. In both cases clicking the button requests a fix.
     */
    private fun updateLocationButton(button: FloatingActionButton, enabled: Boolean) {
        if (enabled.not()) {
            myLocationFab?.let {
                it.setImageDrawable(ContextCompat.getDrawable(activity as Context, R.drawable.ic_location_error))
            }
        } else if (showMyLocation || enabled) {
            myLocationFab?.let {
                it.setImageDrawable(ContextCompat.getDrawable(activity as Context, R.drawable.ic_location))
            }
            mapView?.let {
                requestCurrentLocation(mapView = it)
            }

        }
        button.setOnClickListener {
            mapView?.let {
                requestCurrentLocation(mapView = it)
            }
        }
    }
    /** A sheet opening over the map closes the keyboard of the nearby-zones search. */
    private fun prepareBottomSheet() = hideKeyboard()

    private fun setFollowingLocation(following: Boolean) {
        showMyLocation = following
    }
    private fun setSearchHereVisible(visible: Boolean) {
        searchHereButton?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * The first call builds every image, source and layer in the style, then fills the zone and EV
     * sources as every later call does. Every later call only swaps the data of the existing zone
     * and EV sources, so each layer id is added once per map view.
     */
    private fun applyZonesToStyle(s: List<Zone>, style: Style) {
        // The flag is set before the recursive call, so the second pass falls through to the data
        // update below instead of rebuilding.
        if (!firstLoad) {
            firstLoad = true
            addMapLayers(s, style)
            applyZonesToStyle(s, style)
            if (findParkingViewModel.getLocationReady().value == true) {
                setFollowingLocation(true)
                myLocationFab?.let {
                    updateLocationButton(it, true)
                }
            }
            return
        }
        // EV-only keeps zones that have any charging zone of type "ocpi_location" and empties the
        // zone source. For example, a zone whose only charging zone has another type appears in
        // neither list.
        if (findParkingViewModel.isEvOnly()) {
            val evZones = s.filter {
                it.chargingZones?.any { z -> z.type == "ocpi_location" } == true
            }
            updateEvChargingSource(evZones, style)
            updateZoneSource(listOf(), style)
        } else {
            // A zone needs parking enabled and no charging zones at all, so a zone with
            // chargingZones null and parking enabled is shown here.
            val regularZones = s.filter {
                it.settings.parkingEnabled && it.chargingZones.isNullOrEmpty()
            }
            // updateEvChargingSource creates "evChargingZoneZones" if it is missing, so that
            // source exists even when EV is off and no EV layer reads it.
            updateEvChargingSource(listOf(), style)
            updateZoneSource(regularZones, style)
        }
        refreshPoiLayer(style)
    }
}
