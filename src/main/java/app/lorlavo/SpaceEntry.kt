/*
 * Runs the space-number step of a zone screen through extension functions on ZoneScreen.
 * renderSpaceState picks a scene from the view state. While loading, it builds the space-entry
 * scene, sets up a hidden text field for typing and fills the space picker once the transition
 * ends. When showing a zone, it lists the zone's spaces instead. The Enter key and the IME done
 * action both lead to createSessionSpace, which normalises the typed number, logs it and passes it
 * to the view model. It reads inputView, which setupAlphanumericSpaceZone assigns.
 */
package app.lorlavo

import android.content.Context
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.space.Space
import io.parking.core.data.zone.Zone
import io.parking.core.ui.widgets.picker.space.SpacePicker
import message.MessageConfig
import scenes.bindScene
import scenes.bindZoneScene
import app.session.ui.focusAndShowKeyboard
import app.session.ui.navigateTo
import app.session.ZoneScreen
import app.session.ZoneViewModel.ZoneViewState
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

fun ZoneScreen.createSessionSpace(zoneNumber: String?) {
    // Leading zeros are stripped, so "007" becomes "7". An input of only zeros, such as "000",
    // strips to an empty string and is replaced by "0" below.
    var spaceNumber = inputView?.text.toString().trimStart('0')
    if (spaceNumber.length == 0) {
        spaceNumber = "0"
    }
    // The event is logged before the view model is updated, and zone_number may be null when the
    // state has no zone.
    analytics.logEvent("create_session_space", bundleOf(
            "zone_number" to zoneNumber,
            "space_number" to spaceNumber
    ))
    zoneViewModel.setSpaceNumber(spaceNumber)
}

/**
 * Configures the hidden space field for the new scene and stores it in inputView, so later submits
 * read their text from this field.
 */
private fun ZoneScreen.setupAlphanumericSpaceZone(state: ZoneViewState, scene: Scene) {
    val editText: EditText? = scene.sceneRoot.findViewById(R.id.hiddenSpaceText)
    if (editText != null) {
        val zone: Zone? = state.zone
        // The text keyboard is used only when the zone's settings explicitly enable alphanumeric
        // spaces. A missing zone or missing settings falls back to the numeric keyboard.
        val alpha = zone?.settings?.alphaNumericSpacesEnabled == true
        editText.setInputType(if (alpha) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER)
        editText.addTextChangedListener(spaceTextWatcher)
        editText.setTextIsSelectable(false)
        editText.setVisibility(View.VISIBLE)
        editText.focusAndShowKeyboard()
        // Tapping the field puts the cursor at the end, so typed characters are always appended.
        editText.setOnClickListener { view: View ->
            moveCursorToEnd(editText, view)
        }
    }
    // inputView is looked up again even when editText was null. In a scene without the field it
    // becomes null, and no key or editor listeners are attached.
    inputView = scene.sceneRoot.findViewById(R.id.hiddenSpaceText)
    val textView = this.inputView
    if (textView != null) {
        textView.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
            handleEnterKey(state, v, keyCode, event)
        }
    }

    inputView?.let { input ->
        input.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            handleEditorAction(state, v, actionId, event)
        }
    }
}

/**
 * Selection index equals the text length, so for "12A" the cursor goes to position 3.
 */
private fun moveCursorToEnd(et: EditText, view: View) {
    et.setSelection(et.getText().length)
}

/**
 * Returns true only to consume the Enter key-up event. Every other key returns false and keeps its
 * default handling.
 */
private fun ZoneScreen.handleEnterKey(state: ZoneViewState, view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
    // 66 = KEYCODE_ENTER, 1 = ACTION_UP
    if (keyCode != 66 || keyEvent.getAction() != 1) {
        return false
    }
    // Uses the zone from the state captured when the listener was set up, not the view model's
    // latest state.
    createSessionSpace(state.zone?.number)
    return true
}

/**
 * Returning false for any action other than done lets the IME handle it normally.
 */
private fun ZoneScreen.handleEditorAction(state: ZoneViewState, view: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
    // 6 = IME_ACTION_DONE
    if (actionId != 6) {
        return false
    }
    inputView?.requestFocus()
    val zone: Zone? = state.zone
    createSessionSpace(zone?.number)
    return true
}

private fun ZoneScreen.setupSpaceEntry(state: ZoneViewState) {
    val mContainer = this.binding.container
    val mActiveFragment = this.activity
    // Throws if the screen has no activity.
    val scene = Scene.getSceneForLayout(mContainer, R.layout.scene_enter_space, mActiveFragment!!)
    // The header and title views are bound when the scene is entered. The picker is bound later,
    // when the transition ends.
    scene.setEnterAction {
        bindSpaceEntryScene(scene, state)
    }
    scene.navigateTo(activity, R.transition.transition_space_scene, object : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
            super.onTransitionEnd(transition)
            val spacePicker: SpacePicker? = scene.sceneRoot.findViewById(R.id.spacePicker)
            val spaces: List<Space>? = state.spaces
            if (spaces != null && spacePicker != null) {
                spacePicker.setItems(spaces)
            }
            if (spacePicker != null) {
                spacePicker.setListener(spacePickerListener)
            }
            bindPicker(spacePicker)
            // state.zone must be non-null by the time the transition ends, or this throws.
            val zone: Zone = state.zone!!
            bindZoneScene(this@setupSpaceEntry, zone, scene)
        }
    })
    // The input field is configured right after navigation starts, without waiting for the
    // transition to end.
    setupAlphanumericSpaceZone(state, scene)
    bindScene(this@setupSpaceEntry, scene)
}

/**
 * Header texts are set only while no session is active. The title prefers the zone's own name and
 * falls back to the label built from zoneNameFor. The title and error views are captured either
 * way.
 */
private fun ZoneScreen.bindSpaceEntryScene(scene: Scene, state: ZoneViewState) {
    if (!zoneViewModel.isSessionActive) {
        val textView: TextView? = scene.sceneRoot.findViewById(R.id.zoneText)
        if (textView != null) {
            textView.setText(state.zone?.number)
        }
        val textView2: TextView? = scene.sceneRoot.findViewById(R.id.zoneTitleTextView)
        if (textView2 != null) {
            // Stays null when there is no activity, and it is then replaced only if the zone has a
            // name.
            var arg: String? = activity?.let { context ->
                context.getString(R.string.entered_zone_label, zoneViewModel.zoneNameFor(activity as Context))
            }
            val zone: Zone? = state.zone
            if (zone != null) {
                val name: String? = zone.name
                if (name != null) {
                    arg = name
                }
            }
            textView2.setText(arg)
        }
    }
    mSpaceTitleView = scene.sceneRoot.findViewById(R.id.spaceTitleTextView)
    mErrorView = scene.sceneRoot.findViewById(R.id.errorView)
}

fun ZoneScreen.renderSpaceState(state: ZoneViewState) {
    // The loading indicator is cleared first, whichever branch runs.
    setLoading(false)
    if (state.isLoading) {
        setupSpaceEntry(state)
    } else if (state.isShowingZone) {
        // Reads the view model's current state rather than the state passed in, and throws if it
        // holds no value.
        val isCommercial: Boolean = zoneViewModel.state.value!!.zone?.settings?.isCommercial == true
        val mContainer = this.binding.container
        val mActiveFragment = this.activity
        val scene = Scene.getSceneForLayout(mContainer, R.layout.scene_enter_zone, mActiveFragment!!)
        scene.navigateTo(activity, null)
        val spacePicker: SpacePicker? = scene.sceneRoot.findViewById(R.id.spacePicker)
        if (spacePicker != null) {
            spacePicker.showSpaces(state.spaces, isCommercial)
        }
        // The message is shown only when isAllSpacesShown is false.
        if (!state.isAllSpacesShown) {
            val message: String? = resources?.getString(R.string.all_spaces_shown)
            if (message != null) {
                showMessage(MessageConfig.fromText(message))
            }
        }
    }
}
