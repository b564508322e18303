/*
 * Applies a zone state: hides the loader, finishes the activity or dismisses a closed zone, and
 * selects the state's zone when it is not yet set.
 */
package app.lorlavo

import app.scene.SceneHolder
import app.session.ZoneScreen
import app.session.ZoneViewModel.ZoneViewState
import app.session.ZoneViewModel.ZoneViewState.ZoneStatus
import com.passportparking.mobile.newhaven.R
import io.parking.core.ui.widgets.LoaderBar

fun ZoneScreen.applyZoneState(state: ZoneViewState) {
    SceneHolder.of(binding.containerId)
        ?.view
        ?.findViewById<LoaderBar>(R.id.loader)
        ?.hide()

    if (state.status == ZoneStatus.ZONE_IS_CLOSED) {
        if (viewModel.shouldFinishOnClose) {
            activity?.finish()
        } else {
            viewModel.dismissClosedZone()
        }
    }
    if (!state.isZoneSet) {
        // Requires a non-null zone whenever isZoneSet is false; a null zone throws.
        viewModel.selectZone(state.zone!!)
    }
}
