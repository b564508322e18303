/*
 * Runs the vehicle step of a zone screen. renderVehicleState builds the vehicle scene and sends
 * the user to location selection when there are no vehicles. If the state has a zone, it then
 * calls setupVehicleEntry, which binds the vehicle picker right away and again when the transition
 * ends. After the transition, a vehicle id stored in vehicleSelection.pendingId is matched against
 * the picker items. The match is applied through showSelectedVehicle, which writes the formatted
 * vehicle into inputView, informs the view model and sets the plate.
 */
package app.lorlavo

import android.view.ViewGroup
import android.widget.TextView
import com.passportparking.mobile.newhaven.R
import formatter.VehicleFormatter
import io.parking.core.data.vehicle.Vehicle
import io.parking.core.data.zone.Zone
import io.parking.core.ui.widgets.LoaderBar
import io.parking.core.ui.widgets.picker.vehicle.VehiclePicker
import scenes.bindScene
import scenes.bindZoneScene
import app.session.ui.navigateTo
import app.session.ZoneScreen
import app.session.ZoneViewModel.ZoneViewState
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

/**
 * Does nothing without a pending id. Otherwise pendingId is cleared even when no item matches, so
 * each stored id is tried once. A missing match passes null, which showSelectedVehicle ignores.
 */
private fun selectPickerVehicle(screen: ZoneScreen, scene: Scene) {
    if (screen.vehicleSelection.pendingId == null) {
        return
    }
    val vehiclePicker: VehiclePicker? = scene.sceneRoot.findViewById(R.id.vehiclePicker)
    val items = vehiclePicker?.items
    var item: VehiclePicker.Item? = null
    if (vehiclePicker != null && items != null) {
        item = items.firstOrNull { it.id == screen.vehicleSelection.pendingId }
    }
    screen.showSelectedVehicle(item?.vehicle)
    screen.vehicleSelection.pendingId = null
}

fun ZoneScreen.showSelectedVehicle(vehicle: Vehicle?) {
    if (vehicle == null) {
        return
    }
    // Writes into whichever view inputView holds, which setupVehicleEntry sets to the plate field.
    inputView?.text = VehicleFormatter.format(vehicle)
    zoneViewModel.selectVehicle(vehicle)
    setPlate(vehicle.licensePlateNumber, true)
}

private fun setupVehicleEntry(
    screen: ZoneScreen,
    state: ZoneViewState,
    zone: Zone,
    scene: Scene,
) {
    scene.setEnterAction {
        bindZoneHeader(screen, scene, zone)
    }
    scene.navigateTo(
        screen.activity, R.transition.transition_vehicle_scene,
        object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                super.onTransitionEnd(transition)
                val vehiclePicker: VehiclePicker? =
                    scene.sceneRoot.findViewById(R.id.vehiclePicker)
                if (vehiclePicker != null) {
                    // A null vehicle list is passed as an empty list.
                    vehiclePicker.setVehicles(state.vehicles ?: emptyList())
                }
                if (vehiclePicker != null) {
                    vehiclePicker.setListener(screen.vehiclePickerListener)
                }
                screen.bindPicker(vehiclePicker)
                // Reads state.zone again rather than the zone parameter, and throws if it is null.
                val zone2 = state.zone!!
                bindZoneScene(screen, zone2, scene)
                selectPickerVehicle(screen, scene)
            }
        }
    )
    // The listener and bindPicker are also applied right away, so the picker is bound twice: once
    // now and once after the transition.
    val vehiclePicker: VehiclePicker? = scene.sceneRoot.findViewById(R.id.vehiclePicker)
    if (vehiclePicker != null) {
        vehiclePicker.setListener(screen.vehiclePickerListener)
    }
    screen.bindPicker(vehiclePicker)
    screen.inputView = scene.sceneRoot.findViewById(R.id.plateText)
}

/**
 * Skipped while a session is active. A view missing from the layout is left unset.
 */
private fun bindZoneHeader(screen: ZoneScreen, scene: Scene, selectedZone: Zone) {
    if (!screen.zoneViewModel.isSessionActive) {
        val zoneText = scene.sceneRoot.findViewById<TextView>(R.id.zoneText)
        zoneText?.text = selectedZone.number
        val zoneTitleTextView = scene.sceneRoot.findViewById<TextView>(R.id.zoneTitleTextView)
        zoneTitleTextView?.text = selectedZone.name
    }
}

fun ZoneScreen.renderVehicleState(state: ZoneViewState) {
    val container = binding.container.findViewById<ViewGroup>(R.id.sceneRoot)
    val scene = Scene.getSceneForLayout(container, R.layout.scene_enter_vehicle, activity!!)
    // The loader is hidden before the vehicle list is checked.
    scene.sceneRoot.findViewById<LoaderBar>(R.id.loader).hide()
    val vehicles = state.vehicles
    // With no vehicles, the location screen is pushed, using the zone's location when both zone
    // and location exist. Execution continues afterwards, so the scene is still set up when a zone
    // is present.
    if (vehicles == null || vehicles.isEmpty()) {
        val zone = state.zone
        val location = zone?.location
        if (zone == null || location == null) {
            flowNavigator.pushLocation(router)
        } else {
            flowNavigator.pushLocation(router, location)
        }
    }
    // Nothing more is set up if the state has no zone.
    val zone = state.zone ?: return
    setupVehicleEntry(this, state, zone, scene)
    bindScene(this, scene)
}
