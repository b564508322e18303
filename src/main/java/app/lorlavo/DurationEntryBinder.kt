/*
 * Switches the duration entry panel between price detail, a refresh prompt and a loading spinner
 * in the scene found from the binding's container id, and wires the refresh button to request
 * fresh data from the view model.
 */
package app.lorlavo

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.scene.SceneHolder
import app.session.ZoneScreen
import com.passportparking.mobile.newhaven.R
import io.parking.core.ui.widgets.AlphaButton

fun ZoneScreen.bindDurationRefresh(useSpace: Boolean) {
    val sceneHolder = SceneHolder.of(binding.containerId)

    // Starts with only the refresh prompt visible; a click on the button below hides it and shows
    // the spinner in its place.
    setDurationViewVisibility(View.INVISIBLE, View.VISIBLE, View.GONE, sceneHolder)

    sceneHolder?.view?.findViewById<AlphaButton>(R.id.durationEntryRefreshButton)?.setOnClickListener {
        setDurationViewVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, sceneHolder)
        if (useSpace) {
            // Requires the current state to hold a space, or a vehicle in the branch below; a null
            // state or a null field throws here.
            viewModel.updateSpace(viewModel.stateLiveData.value!!.space!!)
        } else {
            viewModel.updateVehicle(viewModel.stateLiveData.value!!.vehicle!!)
        }
    }
}

fun ZoneScreen.setDurationViewVisibility(detailPriceContainer: Int,
                                         durationEntryRefreshContainer: Int,
                                         durationEntryDetailProgressBar: Int,
                                         sceneHolder: SceneHolder?) {
    // Each lookup tolerates nulls, so a missing scene or view leaves that visibility unchanged.
    sceneHolder?.view?.findViewById<ConstraintLayout>(R.id.durationEntryDetailContainer)?.visibility = detailPriceContainer
    sceneHolder?.view?.findViewById<ConstraintLayout>(R.id.durationEntryRefreshContainer)?.visibility = durationEntryRefreshContainer
    sceneHolder?.view?.findViewById<ProgressBar>(R.id.durationEntryDetailProgressBar)?.visibility = durationEntryDetailProgressBar
}
