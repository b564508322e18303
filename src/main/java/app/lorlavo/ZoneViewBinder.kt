/*
 * Binds the enter-zone views to the current view state and wires zone entry. updateZoneView hides
 * the loader and, if the state asks for it, moves to the enter-zone scene before bindZoneViews
 * stores views on the screen. bindZoneViews then sets up the hidden keyboard field, the hint and
 * the zone picker's nearby and recent lists. Pressing Done on the input logs an analytics event
 * and then either shows an error or passes the zone number to the view model.
 */
package app.lorlavo

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.transition.Scene
import app.session.ZoneScreen
import app.session.ZoneViewModel
import app.session.ui.focusAndShowKeyboard
import app.session.ui.navigateTo
import com.passportparking.mobile.newhaven.R
import io.parking.core.ui.widgets.LoaderBar
import io.parking.core.ui.widgets.picker.zone.ZonePicker

private fun submitZone(screen: ZoneScreen) {
    val zoneNumber = screen.zoneInput?.text.toString()
    screen.analytics.logEvent("create_session_zone", bundleOf("zone_number" to zoneNumber))
    // The analytics event is logged even for empty input, and empty input never reaches the view
    // model.
    if (zoneNumber.length == 0) {
        screen.showErrorRes(R.string.error_zone_does_not_exist)
    } else {
        screen.viewModel.selectZoneNumber(zoneNumber)
    }
}

private fun bindSoftKeyboard(screen: ZoneScreen, inputType: Int, scene: Scene?) {
    val hiddenTextField = scene?.sceneRoot?.findViewById<EditText>(R.id.hiddenZoneText)
    hiddenTextField?.apply {
        addTextChangedListener(screen.zoneTextWatcher)
        setTextIsSelectable(false)
        this.inputType = inputType
        visibility = View.VISIBLE
        focusAndShowKeyboard()
        // A click puts the cursor at the end of the text, so typing always appends.
        setOnClickListener {
            this.setSelection(this.text.length)
        }
    }
    // This replaces the zoneText set in bindZoneViews, so after binding, zoneText points to the
    // hidden field.
    screen.zoneText = scene?.sceneRoot?.findViewById(R.id.hiddenZoneText)
    // Done is consumed here, and any other action returns false so the default handling runs.
    screen.zoneInput?.setOnEditorActionListener { textView, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitZone(screen)
            return@setOnEditorActionListener true
        }

        return@setOnEditorActionListener false
    }
}

private fun bindZoneViews(screen: ZoneScreen, state: ZoneViewModel.ZoneViewState, scene: Scene?) {

    screen.zoneText = scene?.sceneRoot?.findViewById(R.id.zoneText)
    screen.zoneTitleText = scene?.sceneRoot?.findViewById(R.id.zoneTitleTextView)
    screen.errorView = scene?.sceneRoot?.findViewById(R.id.errorView)

    // Keyboard type follows the payment method setting, else the app setting
    val isAlphaNumeric = state.settings?.paymentMethod?.isAlphanumeric

    // A true flag gives a text keyboard and false gives a number keyboard. With no flag, the app's
    // nearbyEnabled setting picks text and otherwise number.
    if (isAlphaNumeric != null) {
        bindSoftKeyboard(screen, if (isAlphaNumeric) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER, scene)
    } else if (screen.appSettings.nearbyEnabled) {
        bindSoftKeyboard(screen, InputType.TYPE_CLASS_TEXT, scene)
    } else {
        bindSoftKeyboard(screen, InputType.TYPE_CLASS_NUMBER, scene)
    }

    if (!screen.viewModel.isZoneSelected) {
        screen.zoneHintText?.text = screen.activity?.let {
            val location = screen.viewModel.formatLocation(it)
            screen.activity?.getString(R.string.select_zone, location)
        }
    }

    val zonePickerWidget = scene?.sceneRoot?.findViewById<ZonePicker>(R.id.zonePicker)?.also {
        it.setLocationPhrase(screen.viewModel.formatLocation(screen.activity as Context))
        it.setListener(screen.pickerListener)
    }
    screen.zonePicker = zonePickerWidget

    val nearbyDefault = screen.appSettings.nearbyDefault
    // The state's settings take precedence over the app default for showing nearby zones.
    if (state.settings != null) {
        zonePickerWidget?.setNearbyEnabled(
        state.settings.nearbyEnabled)
    } else if (zonePickerWidget != null) {
        zonePickerWidget.setNearbyEnabled(nearbyDefault)
    }
    // The recent zones are cleared first, so a state without recent zones shows none instead of an
    // earlier list.
    zonePickerWidget?.setRecentZones(emptyList())

    if (state.nearbyZones != null) {
        zonePickerWidget?.setLocationEnabled(state.isLocationEnabled)
        // This reads as (settings present and nearby on) or nearbyDefault, so a true nearbyDefault
        // shows nearby zones even when the settings turn them off.
        if (state.settings != null && state.settings.nearbyEnabled || nearbyDefault) {
            zonePickerWidget?.setNearbyZones(state.nearbyZones)
        } else {
            zonePickerWidget?.setNearbyZones(emptyList())
        }
    }
    val recentZones = state.recentZones
    if (recentZones != null && zonePickerWidget != null) {
        zonePickerWidget.setRecentZones(recentZones)
    }

    // The loader stays hidden once the zone views are bound.
    scene?.sceneRoot?.findViewById<LoaderBar>(R.id.loader)?.hide()
}

fun ZoneScreen.updateZoneView(state: ZoneViewModel.ZoneViewState) {
    val scene = Scene.getCurrentScene(binding.rootContainer)
    scene?.sceneRoot?.findViewById<LoaderBar>(R.id.loader)?.hide()

    // When the enter-zone scene is not requested and there is no current scene, bindZoneViews gets
    // null and the screen's view fields are set to null.
    val zoneScene = if (state.showEnterZone) {
        Scene.getSceneForLayout(binding.rootContainer, R.layout.scene_enter_zone, activity!!).also {
            it.navigateTo(activity, null)
        }
    } else scene

    bindZoneViews(this, state, zoneScene)
}
