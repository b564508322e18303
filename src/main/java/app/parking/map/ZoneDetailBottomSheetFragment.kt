/*
 * Shows one selected zone in a hideable bottom sheet and offers navigation, parking and EV
 * charging actions for it, all driven by the shared find-parking view model. onViewCreated sets up
 * the sheet and observes the selected zone. Each non-null zone binds the header and legend at
 * once, then fetches the full zone, whose Resource result fills in the status, the EV details and
 * the about text. Sheet state moves both ways through the view model's getErrorCode LiveData: this
 * fragment writes states there and applies incoming ones to the behavior. Hiding the sheet
 * switches the screen back to nearby zones and removes this fragment by tag.
 */
package app.parking.map

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.LocalizedText
import app.navigation.FlowNavigator
import app.parking.legend.MapLegendItem
import app.parking.legend.MapLegendPinsAdapter
import app.session.ui.getColorCompat
import app.session.ui.getLocalizedText
import app.session.ui.isAvailable
import app.session.ui.joinConnectorNames
import app.ui.base.BaseController
import app.ui.binding.ZoneDetailBottomSheetBinding
import app.ui.binding.ZoneDetailsBinding
import app.util.formatScaledProduct
import app.util.HtmlSpanUtils.htmlToSpanned
import app.util.showDisclaimerDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.GsonBuilder
import com.mapbox.geojson.Point
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import io.parking.core.data.zone.OccupancyLevel
import io.parking.core.data.zone.Zone
import io.parking.core.ui.activities.controller.ControllerActivity

/**
 * Bottom sheet showing the selected zone's details together with its parking
 * and EV charging actions.
 */
class ZoneDetailBottomSheetFragment : BaseController() {
    /**
     * Shared view model, read from lifecycle callbacks and listeners, so it must be assigned
     * before onActivityCreated and onViewCreated run, or those calls throw
     * UninitializedPropertyAccessException.
     */
    lateinit var findParkingViewModel: FindParkingSharedViewModel

    lateinit var navigator: FlowNavigator

    /**
     * Assigned in setupBottomSheet; onSheetStateChanged and collapseSheet read it, so they depend
     * on setupBottomSheet having already run.
     */
    lateinit var behavior: BottomSheetBehavior<*>
    /**
     * Created only by setupLegend, and only when occupancyLevel is known.
     */
    private lateinit var mapLegendPinsAdapter: MapLegendPinsAdapter

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: ZoneDetailBottomSheetBinding? = null

    /**
     * Written by bindZoneHeader and read by setupLegend; onZoneChanged calls them in that order,
     * so the legend follows the zone just bound.
     */
    private var occupancyLevel: OccupancyLevel? = null

    /**
     * Throws NullPointerException when read outside the view's lifetime, so every view-touching
     * method must run between onCreateView and onDestroyView.
     */
    private val binding: ZoneDetailBottomSheetBinding
        get() = _binding!!

    /**
     * Kept as one instance so that each reObserve call in onZoneChanged is passed the same
     * observer object.
     */
    private val zoneResourceObserver: Observer<Resource<Zone?>> = Observer { resource -> onZoneResourceChanged(resource) }

    /**
     * Only the hidden state is handled; slide offsets are ignored.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Switches the shared screen state back to the nearby-zones sheet before this
                // sheet is taken away.
                findParkingViewModel.setScreenState(FindParkingSharedViewModel.ScreenState.SHOW_NEARBY_ZONES_BOTTOM_SHEET)

                val fragmentTransaction = parentFragmentManager.beginTransaction()
                // The tag must match the one used when this fragment was added; if no fragment is
                // found, nothing is removed and the hidden sheet stays attached.
                val fragment = parentFragmentManager.findFragmentByTag("ZONE_DETAIL_BOTTOM_SHEET_FRAGMENT")
                if (fragment != null) {
                    fragmentTransaction.remove(fragment).commit()
                }
            }
        }
    }

    /**
     * Receives bottom sheet state constants through the view model's getErrorCode LiveData.
     */
    private val sheetStateObserver = Observer { integer: Int? -> onSheetStateChanged(integer) }
    private val zoneObserver = Observer { zone: Zone? -> onZoneChanged(zone) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Registered with the fragment as lifecycle owner; onActivityCreated comes after
        // onViewCreated, so behavior is already set when a value first arrives.
        findParkingViewModel.getErrorCode().observe(this, sheetStateObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        val binding = ZoneDetailBottomSheetBinding.inflate(inflater, container, false)

        this._binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        // Looks up the behavior while the binding is still valid and detaches the callback, so no
        // later state change reaches this fragment once its view is gone.
        behavior = BottomSheetBehavior.from(binding.zoneDetailsBottomSheetContent)
        behavior.removeBottomSheetCallback(bottomSheetCallback)

        super.onDestroyView()
        // Cleared after super.onDestroyView so that no view is held once the view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet is configured before the zone observer is attached, so binding callbacks find
        // a ready behavior.
        setupBottomSheet(view)
        findParkingViewModel.getSelectedZoneLive().reObserve(this, zoneObserver)
        // Publishes the same half-expanded state that setupBottomSheet just applied;
        // onSheetStateChanged skips values equal to behavior.state, so it is not applied twice.
        findParkingViewModel.setErrorCodeIfChanged(BottomSheetBehavior.STATE_HALF_EXPANDED)
    }

    private fun setupBottomSheet(view: View) {
        behavior = BottomSheetBehavior.from(binding.zoneDetailsBottomSheetContent)
        behavior.isHideable = true
        // With isFitToContents false, the behavior uses the half-expanded state instead of sizing
        // the sheet to its content.
        behavior.isFitToContents = false
        // The half-expanded sheet takes 38.5% of the parent's height; for example, a 2000 px
        // parent gives 770 px.
        behavior.halfExpandedRatio = .385f
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        behavior.addBottomSheetCallback(bottomSheetCallback)
        addLayoutListener(view)
    }

    /**
     * The listener removes itself first, so it runs only on the first layout pass, when the header
     * and content heights are measured.
     */
    private fun addLayoutListener(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // Collapsing then leaves only the header showing.
                        behavior.peekHeight = binding.header.height

                        // Reports the content height minus its top offset; for example, a height
                        // of 1200 and a top of 400 send 800.
                        findParkingViewModel.setSelectedIndex(binding.zoneDetailsBottomSheetContent.height - binding.zoneDetailsBottomSheetContent.top)
                    }
                }
        )
    }

    /**
     * Handles the full zone fetched by onZoneChanged. SUCCESS with data binds everything, SUCCESS
     * with null data is treated like ERROR, and any other status changes nothing.
     */
    private fun onZoneResourceChanged(resource: Resource<Zone?>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // Shows the action buttons and hides the labels, undoing the state set by
                // bindZoneHeader; bindStatus may hide the buttons again when parking is disabled.
                setSectionVisibility(View.VISIBLE, View.INVISIBLE)

                val zone = resource.data
                if (zone != null) {
                    bindStatus(zone)
                    // EV details and the EV button are bound only when at least one charging zone
                    // has the type "ocpi_location".
                    val isCpoLocation = zone.chargingZones?.any { chargingZone -> chargingZone.type == "ocpi_location" } == true
                    if (isCpoLocation){
                        bindZoneDetails(zone)
                        bindEvChargingButton(zone, binding)
                    }
                    // Needed so that links in the spanned HTML respond to taps.
                    binding.aboutInfo.movementMethod = LinkMovementMethod.getInstance()
                    // Falls back to a fixed resource string when the zone has no info.
                    val zoneInfo = zone.info ?: resources.getString(R.string.no_zone_info)
                    binding.aboutInfo.setText(htmlToSpanned(zoneInfo))
                } else {
                    showServerError()
                }
            }

            Status.ERROR -> {
                setSectionVisibility(View.VISIBLE, View.INVISIBLE)
                showServerError()
            }

            else -> {
            }
        }
    }

    private fun onSheetStateChanged(integer: Int?) {
        // Null is ignored, and a state equal to the current one is skipped, so states that this
        // fragment publishes itself are not reapplied.
        if (integer != null && integer != behavior.state) {
            behavior.state = integer
            val viewBinding = binding
            // After a state change, re-reports the same content height minus top offset that the
            // layout listener sends.
            findParkingViewModel.setSelectedIndex(viewBinding.zoneDetailsBottomSheetContent.height - viewBinding.zoneDetailsBottomSheetContent.top)
        }
    }

    private fun startParkingSession(zone: Zone) {
        setSectionVisibility(View.VISIBLE, View.INVISIBLE)

        // Requires parking to be enabled and occupancy to be present and open; unlike bindStatus,
        // zone.isOpen is not consulted, so a zone with null occupancy gets the closed message.
        if (zone.settings.parkingEnabled && zone.occupancy != null && zone.occupancy!!.open) {
            // The whole zone is serialized with Gson and passed as a JSON string extra together
            // with the controller type.
            val json = GsonBuilder().create().toJson(zone)
            startActivity(
                    Intent(activity, ControllerActivity::class.java)
                            .putExtra("CONTROLLER_KEY", ControllerActivity.Companion.ControllerType.CREATE_SESSION_CONTROLLER)
                            .putExtra("BUNDLE_SELECTED_ZONE", json)
            )
        } else {
            showMessageRes(R.string.error_zone_closed_find_parking)
        }
    }

    /**
     * A null zone is ignored. The header and legend are bound at once from this zone, and then the
     * full zone is requested: by id when it has no charging zones, or by uuid otherwise. In the
     * uuid case, uuid!! throws if it is null.
     */
    private fun onZoneChanged(zone: Zone?) {
        val viewBinding = binding
        if (zone != null) {
            findParkingViewModel.setSelectedIndex(viewBinding.zoneDetailsBottomSheetContent.height - viewBinding.zoneDetailsBottomSheetContent.top)
            bindZoneHeader(zone, binding)
            setupLegend(viewBinding.root)
            val cpoLocations = zone.chargingZones
            if (cpoLocations.isNullOrEmpty()) {
                findParkingViewModel.getZoneById(zone.id).reObserve(this, zoneResourceObserver)
            } else {
                findParkingViewModel.getZoneByUuid(zone.uuid!!, true).reObserve(this, zoneResourceObserver)
            }
        }
    }

    /**
     * Runs at the end of bindZoneHeader and captures the zone current at that time.
     */
    private fun bindClickListeners(zone: Zone, viewBinding: ZoneDetailBottomSheetBinding) {
        viewBinding.parkingSection.navigateButton.setOnClickListener { view -> navigateToZone(zone, view) }
        viewBinding.chargingSection.navigateButton.setOnClickListener { view -> navigateToZoneFromButton(zone, view) }
        viewBinding.collapseButton.setOnClickListener { view -> collapseSheet(view) }

        // Because this runs after bindZoneHeader's EV branch, it overrides the VISIBLE that branch
        // may have set on the header's rates section.
        viewBinding.zoneHeader.ratesSection.root.visibility = View.GONE
        val zoneDetails = viewBinding.zoneDetails
        zoneDetails.rates.showHideRatesView.setOnClickListener { view -> toggleRates(zoneDetails, view) }
        viewBinding.toggleDetailsButton.setOnClickListener { view -> toggleParkingDetails(viewBinding, zone, view) }
    }

    private fun navigateToZone(zone: Zone, view: View?) {
        openMapsNavigation(zone)
    }

    private fun navigateToZoneFromButton(zone: Zone, view: View?) {
        openMapsNavigation(zone)
    }

    /**
     * Builds three geo URIs and picks one by installed app: Waze first, then Google Maps with a
     * labeled query, otherwise a generic geo intent that any handler can take. For example, lat
     * 41.3, lng -72.9 and name Lot A give "geo:0,0?q=41.3,-72.9(Lot A)".
     */
    private fun openMapsNavigation(zone: Zone) {
        val gmmIntentUri = Uri.parse("geo:" + zone.location.lat + "," + zone.location.lng)
        val navigationIntentUri = Uri.parse("geo:0,0?q=" + zone.location.lat + "," + zone.location.lng + "(" + zone.name + ")")
        val wazeIntentUri = Uri.parse("geo: " + zone.location.lat + "," + zone.location.lng)

        val mapIntent = when {
            isWazeInstalled() -> Intent(Intent.ACTION_VIEW, wazeIntentUri).setPackage("com.waze")
            isGoogleMapsInstalled() -> Intent(Intent.ACTION_VIEW, navigationIntentUri).setPackage("com.google.android.apps.maps")
            else -> Intent(Intent.ACTION_VIEW, gmmIntentUri)
        }

        // Starts nothing when the fragment has no activity or no app resolves the intent, which
        // avoids ActivityNotFoundException.
        activity?.packageManager?.run {
            if (mapIntent.resolveActivity(this) != null) {
                startActivity(mapIntent)
            }
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a missing package, which maps to false;
     * a null activity also yields false, since null != null is false.
     */
    private fun isGoogleMapsInstalled(): Boolean {
        return try {
            activity?.packageManager?.getApplicationInfo("com.google.android.apps.maps", 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun isWazeInstalled(): Boolean {
        return try {
            activity?.packageManager?.getApplicationInfo("com.waze", 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun collapseSheet(v: View) {
        // Hiding triggers bottomSheetCallback, which restores the nearby-zones screen and removes
        // this fragment.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        findParkingViewModel.setSelectedIndex(0)
        // Publishing HIDDEN means onSheetStateChanged will see a matching state and skip it.
        findParkingViewModel.setErrorCodeIfChanged(BottomSheetBehavior.STATE_HIDDEN)
        findParkingViewModel.setMessageCode(6)
    }

    /**
     * Flips the rates info between GONE and VISIBLE, then sets the label and arrow from the new
     * visibility: the hide text with a down arrow when shown, the view text with a right arrow
     * when hidden.
     */
    private fun toggleRates(zoneDetails: ZoneDetailsBinding, view: View) {
        zoneDetails.rates.ratesInfoView.visibility =
            if (zoneDetails.rates.ratesInfoView.isVisible) View.GONE else View.VISIBLE
        zoneDetails.rates.ratesInfoView.visibility.run {
            if (zoneDetails.rates.ratesInfoView.isVisible) {
                zoneDetails.rates.viewRatesText.text = getString(R.string.hide_rates)
                zoneDetails.rates.viewRatesArrow.setImageResource(R.drawable.round_keyboard_arrow_down_24)
            } else {
                zoneDetails.rates.viewRatesText.text = getString(R.string.view_rates)
                zoneDetails.rates.viewRatesArrow.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24)
            }
        }
    }

    /**
     * The parking info always toggles; the EV info toggles only for "ocpi_location" zones when EV
     * is enabled. Each layout is flipped on its own, so if they start in different states they
     * stay opposite. The label and icon follow the parking layout only.
     */
    private fun toggleParkingDetails(binding: ZoneDetailBottomSheetBinding, zone: Zone, view: View) {
        val parkingInfoLayout = binding.parkingInfoLayout
        val evChargingInfoLayout = binding.evChargingInfoLayout

        parkingInfoLayout.visibility =
            if (parkingInfoLayout.isVisible) View.GONE else View.VISIBLE

        val isCpoLocation = zone.chargingZones?.any { chargingZone -> chargingZone.type == "ocpi_location" } == true
        if (isCpoLocation && findParkingViewModel.isEvEnabled()) {
            evChargingInfoLayout.visibility =
                if (evChargingInfoLayout.isVisible) View.GONE else View.VISIBLE
        }
        parkingInfoLayout.visibility.run {
            if (parkingInfoLayout.isVisible) {
                binding.parkingDetailsLabel.text = getString(R.string.hide_details)
                binding.parkingDetailsIcon.setImageResource(R.drawable.round_keyboard_arrow_down_24)
            } else {
                binding.parkingDetailsLabel.text = getString(R.string.view_details)
                binding.parkingDetailsIcon.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24)
            }
        }
    }

    private fun bindEvChargingButton(zone: Zone, viewBinding: ZoneDetailBottomSheetBinding) {
        viewBinding.chargingSection.evChargingButton.setOnClickListener { view -> openEvCharging(zone, view) }
    }

    private fun openEvCharging(zone: Zone, view: View?) {
        // The station-details controller is chosen only when both EV auto-reload and getHasZones
        // are true; otherwise the general EV charging controller opens.
        val controllerType = if (findParkingViewModel.isEvAutoReloadEnabled() && findParkingViewModel.getHasZones()) {
            ControllerActivity.Companion.ControllerType.EV_CHARGING_STATION_DETAILS_CONTROLLER
        } else {
            ControllerActivity.Companion.ControllerType.EV_CHARGING_CONTROLLER
        }
        val json = GsonBuilder().create().toJson(zone)
        startActivity(
            Intent(activity, ControllerActivity::class.java)
                    .putExtra("CONTROLLER_KEY", controllerType)
                    .putExtra("BUNDLE_ZONE_ID", zone.uuid)
                    .putExtra("BUNDLE_SELECTED_ZONE", json)
        )
    }

    /**
     * When an occupancy level is known, four fixed legend items (no data, low, medium and high
     * availability) are stored in the view model and read back into a new adapter. A null pending
     * flag counts as not expanded. Otherwise the legend is set INVISIBLE, which keeps its space in
     * the layout.
     */
    private fun setupLegend(view: View) {
        if (occupancyLevel != null) {
            (view.findViewById<View>(R.id.legendHeader) as TextView).text = getString(R.string.parkingAvailability)
            findParkingViewModel.setVisibleZones(
                    listOf(
                            MapLegendItem(listOf(LocalizedText("default", "", getString(R.string.noParkingAvailabilityData))), "", R.drawable.no_data),
                            MapLegendItem(listOf(LocalizedText("default", "", getString(R.string.lowAvailability))), "", R.drawable.low_availability),
                            MapLegendItem(listOf(LocalizedText("default", "", getString(R.string.mediumAvailability))), "", R.drawable.med_availability),
                            MapLegendItem(listOf(LocalizedText("default", "", getString(R.string.highAvailability))), "", R.drawable.high_availability)
                    )
            )

            mapLegendPinsAdapter = MapLegendPinsAdapter()
            binding.legendList.layoutManager = LinearLayoutManager(binding.legendList.context)
            binding.legendList.adapter = mapLegendPinsAdapter
            mapLegendPinsAdapter.setPins(findParkingViewModel.getVisibleZones())
            mapLegendPinsAdapter.setExpanded(findParkingViewModel.getPendingFlag() == true)
        } else {
            (view.findViewById<View>(R.id.legend) as RelativeLayout).visibility = View.INVISIBLE
        }
    }

    /**
     * Binds what the lightweight selected zone already carries. The buttons stay hidden and the
     * labels shown until onZoneResourceChanged receives the full zone.
     */
    private fun bindZoneHeader(zone: Zone, viewBinding: ZoneDetailBottomSheetBinding) {
        setSectionVisibility(View.INVISIBLE, View.VISIBLE)

        val prefLabel = findParkingViewModel.getOverrideOrPreferenceText(activity as Context)
        // For example, the preference text "Zone" and the number 1234 give "Zone 1234".
        val title = prefLabel + " " + zone.number
        viewBinding.titleText.text = title
        viewBinding.zoneHeader.nameText.text = zone.name

        val occupancy = zone.occupancy
        occupancyLevel = occupancy?.occupancyLevel
        zone.occupancy?.occupancyLevel?.run {
            viewBinding.zoneHeader.occupancyIcon.setImageResource(iconResourceId)
        }

        // Distance is shown only when the location is ready and the distance is nonzero; otherwise
        // it is blank.
        viewBinding.zoneHeader.distanceText.text = if (findParkingViewModel.getLocationReady().value == true && zone.distance != 0.0f) {
            findParkingViewModel.formatDistance(activity as Context, zone.distance)
        } else {
            ""
        }

        // Computed only when both totals are non-null; for example, 50 total and 38 occupied give
        // "Spaces: 12", and zero or fewer give blank. If either is null, spacesText keeps its
        // previous text.
        zone.occupancy?.spacesTotal?.run {
            zone.occupancy?.spacesOccupied?.run {
                val spaces = (zone.occupancy?.spacesTotal ?: 0) - (zone.occupancy?.spacesOccupied ?: 0)

                viewBinding.zoneHeader.spacesText.text =
                    if (spaces > 0) {
                        "Spaces: $spaces"
                    } else {
                        ""
                    }
            }
        }
        // Blanked until bindStatus sets it from the full zone.
        viewBinding.zoneHeader.statusText.text = ""

        // Once set to GONE, these views are not made visible again anywhere in this class.
        if(!findParkingViewModel.isZoneSearchActive()){
            viewBinding.zoneHeader.statusDetail.visibility = View.GONE
            viewBinding.zoneHeader.statusText.visibility = View.GONE
        }
        
        // With EV disabled, the charging and parking sections keep their current visibility. With
        // EV enabled, "ocpi_location" zones show the charging section and details, and other zones
        // show the parking section.
        if(findParkingViewModel.isEvEnabled()){
            val isCpoLocation = zone.chargingZones?.any { chargingZone -> chargingZone.type == "ocpi_location" } == true
            if (isCpoLocation){
                viewBinding.chargingSection.root.visibility = View.VISIBLE
                viewBinding.parkingSection.root.visibility = View.GONE
                viewBinding.zoneHeader.ratesSection.root.visibility = View.VISIBLE
                viewBinding.zoneDetails.root.visibility = View.VISIBLE
            } else {
                viewBinding.chargingSection.root.visibility = View.GONE
                viewBinding.parkingSection.root.visibility = View.VISIBLE
                viewBinding.zoneHeader.ratesSection.root.visibility = View.GONE
                viewBinding.zoneDetails.root.visibility = View.GONE
            }
        }
        bindClickListeners(zone, viewBinding)
        // Recenters the map through the view model; Point.fromLngLat takes longitude first.
        findParkingViewModel.getMapCenter().value = Point.fromLngLat(zone.location.lng, zone.location.lat)
    }

    private fun bindStatus(zone: Zone) {
        var color: Int
        // Open if occupancy reports open or zone.isOpen is true; the parkingEnabled check below
        // can still override this.
        var statusText = if (zone.occupancy?.open == true || zone.isOpen) {
            color = R.color.success
            resources.getString(R.string.open)
        } else {
            color = R.color.error
            resources.getString(R.string.closed)
        }

        // With parking disabled, the zone shows as closed, both buttons and labels are hidden, and
        // no check listeners are attached.
        if (!zone.settings.parkingEnabled) {
            statusText = resources.getString(R.string.closed)
            color = R.color.error
            setSectionVisibility(View.INVISIBLE, View.INVISIBLE)
        } else {
            binding.parkingSection.parkingCheckButton.setOnClickListener { view -> onParkingCheckClick(zone, view) }
            binding.chargingSection.chargingCheckButton.setOnClickListener { view -> onChargingCheckClick(zone, view) }
        }

        binding.zoneHeader.statusText.text = statusText
        binding.zoneHeader.statusText.setTextColor(ContextCompat.getColor(activity as Context, color))
    }

    private fun bindZoneDetails(zone: Zone) {
        // Returns early when the fragment is not attached to a context.
        val context = context ?: return
        val errorColor = resources.getColorCompat(R.color.error)
        val successColor = resources.getColorCompat(R.color.success)

        binding.zoneDetails.run {
            val ratesString = StringBuilder()
            var typeString = ""

            val cpoLocations = zone.chargingZones
            // Collects the EVSEs of every charging zone; a null location or a null EVSE list
            // contributes nothing.
            val evses = cpoLocations?.map { it.cpoLocation }
                    ?.flatMap { it?.evses ?: emptyList() }
                    ?: emptyList()

            // One entry per distinct power type of each EVSE, paired with the EVSE's status
            val connectorList = evses.flatMap { evse ->
                evse.connectors.distinctBy { it.powerType }.map { connectors ->
                    Pair(evse.status, connectors)
                }
            }

            // The total counts entries, not EVSEs; for example, an EVSE with two AC_1_PHASE
            // connectors and one DC connector gives 2 entries, and both count as available when
            // that EVSE's status is available.
            val total = connectorList.size.toString()
            val availableCount = connectorList.count { it.first?.isAvailable() == true }
            // AC one-, two- and three-phase connectors make up level 2, and DC makes up the
            // level-three group.
            val level2List = connectorList.filter { it.second.powerType == "AC_3_PHASE" || it.second.powerType == "AC_2_PHASE" || it.second.powerType == "AC_1_PHASE" }
            val dcList = connectorList.filter { it.second.powerType == "DC" }
            // Picks the highest voltage and breaks ties by amperage, not by their product; for
            // example, 400 V/50 A beats 230 V/200 A.
            val maxOutput = connectorList.maxWithOrNull(compareBy({ it.second.voltage }, { it.second.amperage }))?.second

            evChargingStatusInfo.text = getString(R.string.number_out_of_number, availableCount.toString(), total)
            // Shows the error color when nothing is available, including when there are no
            // connectors.
            evChargingStatusInfo.setTextColor(if (availableCount == 0) errorColor else successColor)

            viewLevelTwo.isVisible = level2List.isNotEmpty()
            levelTwoStatus.text = getString(R.string.number_out_of_number, level2List.count { it.first?.isAvailable() == true }.toString(), level2List.size.toString())
            levelTwoStatus.setTextColor(if (level2List.count { it.first?.isAvailable() == true } == 0) errorColor else successColor)

            viewLevelThree.isVisible = dcList.isNotEmpty()
            levelThreeStatus.text = getString(R.string.number_out_of_number, dcList.count { it.first?.isAvailable() == true }.toString(), dcList.size.toString())
            levelThreeStatus.setTextColor(if (dcList.count { it.first?.isAvailable() == true } == 0) errorColor else successColor)

            // Gives one rate text per distinct tariff id in each group.
            val level2rates = level2List.distinctBy { it.second.tariff?.id }
                    .map { it.second.tariff?.tariffAltText?.run { getLocalizedText(this, binding.root.context) } }
            val dcRates = dcList.distinctBy { it.second.tariff?.id }
                    .map { it.second.tariff?.tariffAltText?.run { getLocalizedText(this, binding.root.context) } }

            if (level2rates.isNotEmpty()) {
                ratesString.append(getString(R.string.level_colon_2_extra_text, level2rates.joinToString())).append("\n")
                typeString += getString(R.string.level_2) + ", "
            }
            if (dcRates.isNotEmpty()) {
                ratesString.append(getString(R.string.dc_extra_text, dcRates.joinToString()))
                typeString += getString(R.string.dc) + ", "
            }

            rates.ratesInfo.text = ratesString.toString()
            binding.numberOfChargersInfo.text = evses.size.toString()

            // Removes the trailing ", ", so "Level 2, DC, " becomes "Level 2, DC"; an empty string
            // stays empty.
            typeString = typeString.dropLast(2)
            binding.typesInfo.text = typeString

            // Both values are null when there are no connectors.
            binding.maxOutputInfo.text = getString(R.string.kilo_watt, formatScaledProduct(maxOutput?.voltage, maxOutput?.amperage))

            // Names come from every connector of every EVSE, without the per-power-type
            // deduplication used above.
            binding.connectorsInfo.text = evses.flatMap { it.connectors }.joinConnectorNames(context)

            binding.rateDetailsInfo.run {
                text = ratesString.toString()
            }
        }
    }

    /**
     * Passes startParkingSession as the dialog's callback, along with the location-tracking flag.
     */
    private fun onParkingCheckClick(zone: Zone, v: View) {
        showDisclaimerDialog(activity as Context, findParkingViewModel.isLocationTracking()) { startParkingSession(zone) }
    }

    /**
     * The charging check button also leads to startParkingSession.
     */
    private fun onChargingCheckClick(zone: Zone, v: View?) {
        showDisclaimerDialog(activity as Context, findParkingViewModel.isLocationTracking()) { startParkingSession(zone) }
    }

    /**
     * Called with (INVISIBLE, VISIBLE) while loading, (VISIBLE, INVISIBLE) once loaded, and
     * (INVISIBLE, INVISIBLE) when parking is disabled. The top separator is the inverse of the
     * label visibility and the bottom one follows it, so the last case shows only the top
     * separator.
     */
    private fun setSectionVisibility(buttonVisibility: Int, labelVisibility: Int) {
        val viewBinding = binding

        viewBinding.chargingSection.chargingCheckButton.visibility = buttonVisibility
        viewBinding.chargingSection.chargingCheckLabel.visibility = labelVisibility
        viewBinding.chargingSection.evChargingButton.visibility = buttonVisibility
        viewBinding.chargingSection.evChargingHint.visibility = labelVisibility

        viewBinding.parkingSection.parkingCheckButton.visibility = buttonVisibility
        viewBinding.parkingSection.parkingCheckLabel.visibility = labelVisibility

        viewBinding.separatorTop.visibility = if (labelVisibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        viewBinding.separatorBottom.visibility = labelVisibility
    }

    companion object
}
