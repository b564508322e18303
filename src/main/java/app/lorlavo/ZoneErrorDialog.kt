/*
 * Shows a retry dialog when the zone screen fails to load. The view model's current errorCode
 * selects one of two text sets. For code 3, an extra line is shown and the confirm button finishes
 * the activity. For any other code, confirm retries the load step named in state.failedStep. Both
 * buttons dismiss the dialog. The scene is looked up only so that retries can show its loader.
 */
package app.lorlavo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.passportparking.mobile.newhaven.R
import io.parking.core.ui.widgets.LoaderBar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import notifications.showNotifications
import app.util.DialogDismissClickListener
import app.session.ZoneScreen
import app.session.ZoneViewModel.ZoneViewState
import androidx.transition.Scene

fun ZoneScreen.showErrorDialog(state: ZoneViewState) {
    // All three choices read the view model's current value, not the state passed in, so a null
    // value gives the retry texts.
    val mainText = if (zoneViewModel.state.value?.errorCode == 3) R.string.app_out_of_service else R.string.unable_to_load_data
    val optionalText: Int? = if (zoneViewModel.state.value?.errorCode == 3) R.string.vehicle_subject_to_ticketing else null
    val confirmText = if (zoneViewModel.state.value?.errorCode == 3) R.string.back_to_home else R.string.try_again
    val sceneRoot = binding.container.findViewById<ViewGroup>(R.id.sceneRoot)
    // Throws if the screen has no activity.
    val scene = Scene.getSceneForLayout(sceneRoot, R.layout.scene_enter_zone, activity!!)
    val context = activity as Context
    val inflater = LayoutInflater.from(context)
    val alertBuilder = MaterialAlertDialogBuilder(context)
    val alertView = inflater.inflate(R.layout.view_retry_dialog, null)
    val alertDialog: AlertDialog = alertBuilder.setView(alertView).create()
    alertDialog.setCancelable(true)
    // The dialog is shown before its texts are set. Those views live in alertView, so setting them
    // afterwards updates the visible dialog.
    alertDialog.show()
    alertView.findViewById<TextView>(R.id.title).setText(R.string.error_has_occurred)
    alertView.findViewById<TextView>(R.id.mainText).setText(mainText)
    val optionalTextView = alertView.findViewById<TextView>(R.id.optionalText)
    // Without optional text, the view keeps its visibility from the layout.
    if (optionalText != null) {
        optionalTextView.visibility = View.VISIBLE
        optionalTextView.setText(optionalText)
    }
    val button = alertView.findViewById<Button>(R.id.buttonConfirm)
    button.setText(confirmText)
    button.setOnClickListener {
        alertDialog.dismiss()
        // optionalText is non-null exactly when errorCode was 3 at creation, so it acts as the
        // flag that separates retrying from leaving.
        if (optionalText == null) {
            // Retry whatever step failed to load
            when (state.failedStep) {
                ZoneScreen.LoadStep.RATES -> {
                    scene.sceneRoot.findViewById<LoaderBar>(R.id.loader).show()
                    // The loader is shown even when rates are already loaded and no request is
                    // made.
                    if (!state.ratesLoaded) {
                        zoneViewModel.loadRates()
                    }
                }
                ZoneScreen.LoadStep.SPACE -> {
                    inputView?.requestFocus()
                    // Resubmits whatever is currently typed in the space field.
                    createSessionSpace(state.zone?.number)
                }
                ZoneScreen.LoadStep.SPACE_AVAILABILITY -> {
                    val space = state.space
                    if (space != null) {
                        zoneViewModel.checkSpaceAvailability(space)
                    }
                }
                ZoneScreen.LoadStep.SPACE_LIST -> {
                    val zone = state.zone
                    if (zone != null) {
                        zoneViewModel.loadSpaces(zone)
                    }
                }
                ZoneScreen.LoadStep.VEHICLE -> {
                    scene.sceneRoot.findViewById<LoaderBar>(R.id.loader).show()
                    // A positive preload id in args reloads that single vehicle. Otherwise the
                    // zone's vehicle list is reloaded, which throws if state.zone is null.
                    if (args.getLong("BUNDLE_PRELOAD_VEHICLE_ID") > 0L) {
                        zoneViewModel.loadVehicle(args.getLong("BUNDLE_PRELOAD_VEHICLE_ID"))
                    } else {
                        zoneViewModel.loadVehicles(state.zone!!)
                    }
                    // The zone's notifications are shown again on each vehicle retry.
                    state.zone?.notifications?.let {
                        showNotifications(it, ZoneScreen.NotificationStyle.DEFAULT, true)
                    }
                }
                else -> {}
            }
        } else {
            // Out of service: leave the screen instead of retrying
            activity?.finish()
        }
    }
    // Cancel only dismisses the dialog and retries nothing.
    val cancelButton = alertView.findViewById<Button>(R.id.buttonCancel)
    cancelButton.setText(R.string.cancel)
    cancelButton.setOnClickListener(DialogDismissClickListener(alertDialog))
}
