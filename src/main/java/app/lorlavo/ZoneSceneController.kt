/*
 * Chooses which zone scene to show and selects a zone from arguments, defaults or device location.
 * renderState either marks a preload zone and starts preloading, or, unless disabled, moves to the
 * enter-zone or preload scene and calls restoreSelectedZone. That requests a location, trying the
 * cached fix first and then a fresh one, and every result ends in applyLocation. It then picks the
 * default zone or restores the zone whose JSON is in the arguments.
 */
package app.lorlavo

import android.app.Activity
import android.location.Location
import androidx.transition.Scene
import app.permissions.LocationPermissions
import app.session.ZoneScreen
import app.session.ZoneViewModel
import app.session.ui.navigateTo
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.gson.Gson
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.zone.Zone
import io.parking.core.ui.widgets.LoaderBar
import io.parking.core.ui.widgets.picker.zone.ZonePicker

private fun displayEnterZoneView(screen: ZoneScreen) {
    val scene = Scene.getSceneForLayout(screen.binding.rootContainer, R.layout.scene_enter_zone, screen.activity!!).also {
        it.setEnterAction {
            showEnterZoneText(it, screen)
        }
    }
    scene.navigateTo(screen.activity, null)
}

private fun showEnterZoneText(scene: Scene, screen: ZoneScreen) {
    scene.sceneRoot.findViewById<LoaderBar>(R.id.loader).hide()

    screen.zoneTitleText = scene.sceneRoot.findViewById(R.id.zoneTitleTextView)
    // If the activity is gone, the hint text is set to null rather than left unchanged.
    screen.zoneHintText?.text = screen.activity?.let {
        val location = screen.viewModel.formatLocation(it)
        screen.activity?.getString(R.string.select_zone, location)
    }
}

private fun displayPreloadView(screen: ZoneScreen) {
    val scene = Scene.getSceneForLayout(screen.binding.rootContainer, R.layout.scene_single_preload_view, screen.activity!!).also {
        it.setEnterAction {
            hideLoader(it)
        }
    }
    scene.navigateTo(screen.activity, null)
    // Zone preloading is triggered after the transition, and the scene's enter action hides its
    // loader.
    screen.viewModel.preloadZones()
}

private fun hideLoader(scene: Scene) {
    scene.sceneRoot.findViewById<LoaderBar>(R.id.loader).hide()
}

private fun requestLocation(screen: ZoneScreen, picker: ZonePicker?) {
    val lastKnownFusedLocationClient = LocationServices.getFusedLocationProviderClient(screen.activity as Activity)
    fetchLastLocation(screen, lastKnownFusedLocationClient, picker)
}

fun ZoneScreen.applyLocation(location: Location?, picker: ZonePicker?) {
    picker?.setLocationEnabled(location != null)
    viewModel.updateLocation(location)
    val selectedZoneNumber = requireArguments().getString("BUNDLE_SELECTED_ZONE")
    // Nearest-zone selection needs a location and either no zone selected or no zone argument;
    // with a zone already selected and a non-empty argument, the location only updates the view
    // model.
    if (null != location && (!viewModel.isZoneSelected || selectedZoneNumber.isNullOrEmpty())) {
        viewModel.selectNearestZone(location)
    }
}

private fun fetchLastLocation(screen: ZoneScreen, client: FusedLocationProviderClient, picker: ZonePicker?) {
    val context = screen.context
    // With no context nothing is applied, so the picker's location toggle is left as it was.
    if (null != context) {
        if (LocationPermissions.isGranted(context)) {
            // The last location is null when no fix is cached, which is why that case falls back
            // to a current-location request.
            client.getLastLocation().addOnSuccessListener { location: Location? ->
                if (location == null) {
                    // no cached location, ask for a fresh one (102 = balanced power accuracy)
                    val cancellationTokenSource = CancellationTokenSource()
                    client.getCurrentLocation(102, cancellationTokenSource.token)
                        .addOnSuccessListener(ZoneLocationCallback(screen, picker))
                } else {
                    screen.applyLocation(location, picker)
                }
            }
        } else {
            // Without permission the picker's location is turned off and the view model receives a
            // null location.
            screen.applyLocation(null, picker)
        }
    }
}

private fun restoreSelectedZone(screen: ZoneScreen, state: ZoneViewModel.ZoneViewState, picker: ZonePicker?) {
    // The location arrives later through a callback, so the default or restore choice below does
    // not wait for it.
    requestLocation(screen, picker)
    val selectedZoneNumber = screen.requireArguments().getString("BUNDLE_SELECTED_ZONE")

    // if no zone is selected and none is passed in the arguments, select the default zone
    if (!screen.viewModel.isZoneSelected && selectedZoneNumber.isNullOrEmpty()) {
        screen.viewModel.selectDefaultZone()
    } else if (!state.isRestored) {
        // restore the zone passed in the arguments
        val zone = Gson().fromJson(screen.requireArguments().getString("BUNDLE_SELECTED_ZONE"), Zone::class.java)
        screen.viewModel.restoreZone(zone)
    }
}

fun ZoneScreen.renderState(state: ZoneViewModel.ZoneViewState) {
    // a preload zone id in the arguments skips the zone entry
    if (requireArguments().getLong("BUNDLE_PRELOAD_ZONE_ID") > 0) {
        viewModel.setPreloadZoneId(requireArguments().getLong("BUNDLE_PRELOAD_ZONE_ID"))
        viewModel.preloadZones()
        // This branch changes no scene; it only records that preloading was shown.
        preloadShown = true
    } else {
        val scene = Scene.getCurrentScene(binding.rootContainer)
        scene?.sceneRoot?.findViewById<LoaderBar>(R.id.loader)?.hide()

        resetState()

        if (!state.isDisabled) {
            if (!viewModel.isZoneSelected) {
                displayEnterZoneView(this)
            } else {
                displayPreloadView(this)
            }

            // The picker comes from the scene that was current before the transition above.
            val zonePicker = scene?.sceneRoot?.findViewById<ZonePicker>(R.id.zonePicker)
            restoreSelectedZone(this, state, zonePicker)
        }
    }
}
