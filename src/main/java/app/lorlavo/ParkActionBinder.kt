/*
 * Starts a parking session from the zone screen once its state is no longer loading, and drives
 * the park button's spinner. bindParkState takes the current scene and calls startParking, which
 * needs a selected zone id, shows the disclaimer dialog, and only on confirmation sets the button
 * loading and calls startSession then confirmConfirm in that order.
 */
package app.lorlavo

import android.content.Context
import android.view.ViewGroup
import androidx.transition.Scene
import app.session.ZoneScreen
import app.session.ZoneViewModel
import app.util.showDisclaimerDialog
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.quote.QuoteService
import io.parking.core.ui.widgets.LoadingButton

private fun ZoneScreen.startParking(scene: Scene?) {
    val zoneId = this.selectedZoneId

    // Without a selected zone only the error is shown, so no dialog opens and no session starts.
    if (null == zoneId) {
        val errMsg = QuoteService.QuoteErrorType.INVALID_SESSION.errorString
        showErrorMessage(errMsg)
        return
    }

    val selectedZoneRule = this.viewModel.viewState.value?.settings?.zoneRules?.requiresDisclaimer

    showDisclaimerDialog(activity as Context, selectedZoneRule) {
        scene?.sceneRoot?.findViewById<LoadingButton>(R.id.parkButton)?.setLoading(true)

        viewModel.startSession(zoneId)
        viewModel.confirmStart()
    }
}

fun ZoneScreen.stopParkingLoading(scene: Scene?) {
    scene?.sceneRoot?.findViewById<LoadingButton>(R.id.parkButton)?.setLoading(false)
}

fun ZoneScreen.bindParkState(state: ZoneViewModel.ZoneViewState) {
    val scene = Scene.getCurrentScene(binding.rootContainer)

    if (!state.isLoading) {
        startParking(scene)

        // Returning true consumes every touch, so the duration container no longer reacts to
        // touches.
        scene?.sceneRoot
            ?.findViewById<ViewGroup>(R.id.durationSelectionContainer)
            ?.setOnTouchListener { _, _ ->
                return@setOnTouchListener true
            }
    }
}
