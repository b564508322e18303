/*
 * Shows a dialog where the user picks one zone when several match the zone number in the title
 * view, then turns that pick into a session request. showZoneOptions checks isDialogShowing first,
 * showMultiZoneDialog inflates and shows the dialog, and setUpMultiZoneOptionDialog wires the list
 * and the buttons. The current pick lives in a Ref holder that the item click handler writes and
 * the confirm handler reads. Confirm, cancel and the dialog's cancel listener each clear
 * isDialogShowing, so a later state can open the dialog again.
 */
package app.lorlavo

import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.dialog.AlertBuilder
import app.session.ZoneScreen
import app.session.ZoneViewModel.ZoneViewState
import app.zoneoption.ZoneOption
import app.zoneoption.ZoneOptionAdapter
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.zone.Zone
import kotlin.jvm.internal.Ref

fun ZoneScreen.showZoneOptions(state: ZoneViewState) {
    // Skips repeated state emissions while a dialog is open, so at most one dialog is stacked from
    // this path.
    if (!isDialogShowing) {
        showMultiZoneDialog(state.zones)
    }
}

private fun ZoneScreen.showMultiZoneDialog(zones: List<Zone>?) {
    activity?.let { act ->
        val zoneNumber = titleView?.text.toString()

        val builder = AlertBuilder(act)
        val inflater = act.layoutInflater
        val viewDialogLayout = inflater.inflate(R.layout.view_zone_multi_option_alert, view as ViewGroup, false)

        val alertDialog = builder.setView(viewDialogLayout).create()

        analytics.logEvent("create_session_zone_from_mutli_zones_alert", bundleOf("zone_number" to zoneNumber))

        // The cast requires zones to be a non-null ArrayList; a null list or another List type
        // throws ClassCastException.
        setUpMultiZoneOptionDialog(zoneNumber, zones as ArrayList<Zone>, viewDialogLayout, alertDialog)

        alertDialog.show()
        // Set only after show(). Confirm, the cancel button and the dialog's cancel listener clear it.
        isDialogShowing = true
    }
}

private fun ZoneScreen.setUpMultiZoneOptionDialog(
    zoneNumber: String,
    zones: ArrayList<Zone>,
    viewDialogLayout: View,
    alertDialog: AlertDialog
) {
    // A mutable holder shared by the click and confirm lambdas; null means no zone has been picked
    // yet.
    val selectedZone = Ref.ObjectRef<ZoneOption?>()
    val confirmButton = viewDialogLayout.findViewById<Button>(R.id.buttonConfirm)
    val cancelButton = viewDialogLayout.findViewById<Button>(R.id.buttonCancel)
    val zoneTitle = viewDialogLayout.findViewById<TextView>(R.id.zoneMultiOptionTitle)
    val zoneSubtitle = viewDialogLayout.findViewById<TextView>(R.id.zoneMultiOptionSubtitle)
    val zoneListView = viewDialogLayout.findViewById<ListView>(R.id.zoneMultliZoneListView)

    zoneTitle.text = resources?.getString(R.string.multiple_zone_results_title, zoneNumber)
    zoneSubtitle.text = resources?.getString(R.string.select_desired_location)

    // Every option starts unselected, and the adapter reads isSelected from these same objects.
    val zoneOptions = ArrayList(zones.map { zone -> ZoneOption(zone, false) })
    val zoneListAdapter = ZoneOptionAdapter(activity as AppCompatActivity, zoneOptions)

    val layoutParams = zoneListView.layoutParams
    val itemHeight = TypedValue.applyDimension(TypedValue.
            COMPLEX_UNIT_DIP, 76F, resources?.displayMetrics)

    // Worked example: with 76dp rows at density 2, itemHeight is 152px. Five zones give 380px,
    // which is 2.5 rows and leaves the rest to scroll. Three zones give 456px.
    val listHeight = if (zoneOptions.size > 3) {
        (itemHeight * 2.5).toInt()
    } else {
        (zoneOptions.size) * (itemHeight.toInt())
    }
    layoutParams.height = listHeight
    zoneListView.layoutParams = layoutParams
    zoneListView.requestLayout()

    zoneListView.adapter = zoneListAdapter
    zoneListView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
    zoneListView.setOnItemClickListener { parent, view, position, id ->
        onZoneItemSelected(selectedZone, zoneOptions, zoneListAdapter, confirmButton, parent, view, position)
    }
    // Stays disabled until onZoneItemSelected calls enable() after the first row click.
    confirmButton?.isEnabled = false
    confirmButton?.isClickable = false
    confirmButton.setOnClickListener { view -> onConfirmZone(zoneNumber, selectedZone, alertDialog) }
    cancelButton.setOnClickListener { view -> onCancelZone(zoneNumber, alertDialog) }
    alertDialog.setOnCancelListener {
        onDialogCancelled()
    }
}

private fun ZoneScreen.onZoneItemSelected(
    selectedZone: Ref.ObjectRef<ZoneOption?>,
    zoneOptions: ArrayList<ZoneOption>,
    zoneListAdapter: ZoneOptionAdapter,
    confirmButton: Button,
    parent: AdapterView<*>,
    view: View,
    position: Int
) {
    // Clears the previous option's flag before marking the new one, so at most one option is
    // selected; indexOf depends on ZoneOption equality.
    selectedZone.element?.let { zoneOptions[zoneOptions.indexOf(it)].isSelected = false }
    selectedZone.element = zoneOptions[position]
    zoneOptions[position].isSelected = true
    // The adapter redraws from the flags, and the clicked row's check image is then set directly
    // so it shows at once.
    zoneListAdapter.notifyDataSetChanged()
    val checkImage = view.findViewById<View>(R.id.zoneSelectCheckBoxImage) as ImageView
    checkImage.setImageDrawable(ContextCompat.getDrawable(activity as Context, R.drawable.ic_check))
    checkImage.setColorFilter(ContextCompat.getColor(activity as Context, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
    confirmButton.enable()
}

private fun ZoneScreen.onConfirmZone(
    zoneNumber: String,
    selectedZone: Ref.ObjectRef<ZoneOption?>,
    alertDialog: AlertDialog
) {
    analytics.logEvent("create_session_zone_from_mutli_zones_confirm", bundleOf("zone_number" to zoneNumber))
    // If no zone is held, the click only logs the event and the dialog stays open.
    selectedZone.element?.let {
        viewModel.createSessionForZone(it.zone)
        alertDialog.dismiss()
        isDialogShowing = false
    }
}

private fun ZoneScreen.onCancelZone(
    zoneNumber: String,
    alertDialog: AlertDialog
) {
    analytics.logEvent("create_session_zone_from_mutli_zones_cancel", bundleOf("zone_number" to zoneNumber))
    // Only the cancel button informs the view model; back or outside-touch cancellation just
    // resets the flag through onDialogCancelled.
    viewModel.cancelZoneSelection()
    alertDialog.dismiss()
    isDialogShowing = false
}

private fun ZoneScreen.onDialogCancelled() {
    isDialogShowing = false
}

private fun Button.enable() {
    isEnabled = true
    isClickable = true
}
