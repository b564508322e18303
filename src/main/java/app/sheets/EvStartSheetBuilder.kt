/*
 * Builds a bottom sheet that describes one charger in a zone: its reference, the zone's number,
 * name and address, the charger level, its peak power and its connector names. The setters store
 * the zone and the charger. build derives display text from them, inflates the layout into a
 * vertical LinearLayout that hosts the dialog, and wires the close and start buttons. The start
 * button shows only for an available charger and invokes the constructor callback.
 */
package app.sheets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.session.ui.joinConnectorNames
import app.util.formatScaledProduct
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.zone.Zone
import io.parking.core.data.zone.cpolocation.Connectors
import io.parking.core.data.zone.cpolocation.EvSes
import io.parking.core.ui.widgets.AlphaButton

class EvStartSheetBuilder(private val context: Context, private val callback: () -> Unit) {

  private val layoutRes = R.layout.view_ev_start_charging_bottom_sheet
  private val inflater = LayoutInflater.from(context)

  private var zone: Zone? = null
  private var evSes: EvSes? = null

  fun setEvSes(evSes: EvSes?) { this.evSes = evSes }
  fun setZone(zone: Zone?) { this.zone = zone }

  fun build(): BottomSheetDialog {
    // connector with the highest voltage, then amperage
    val evStartConnectors = evSes?.connectors?.maxWithOrNull(compareBy<Connectors>({ it.voltage }, { it.amperage }))
    val types = evSes?.connectors?.joinConnectorNames(context)
    val voltage = evStartConnectors?.voltage
    val amperage = evStartConnectors?.amperage
    // Power text needs both values of the strongest connector, e.g. 240 and 32 are passed to
    // formatScaledProduct. If either is null, or there are no connectors, the text stays null.
    val watts = if (voltage != null && amperage != null) {
      context.getString(R.string.up_to_kilo_watt, formatScaledProduct(voltage.toInt(), amperage.toInt()))
    } else {
      null
    }
    // Any AC phase power type adds the level-2 label and any DC type adds the DC label, each
    // followed by ", ". For example, AC_1_PHASE plus DC gives both labels, while unknown types
    // leave an empty string. A null connector list leaves the text null.
    val chargerType = evSes?.connectors?.let {
      var out = ""
      if (it.any { cx -> cx.powerType == "AC_3_PHASE" || cx.powerType == "AC_2_PHASE" || cx.powerType == "AC_1_PHASE" }) { out += "${context.getString(R.string.level_2)}, " }
      if (it.any { cx -> cx.powerType == "DC" }) { out += "${context.getString(R.string.dc)}, " }
      // remove the trailing ", "
      out.dropLast(2)
    }

    val bottomSheetLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val dialog = BottomSheetDialog(context).also { it.setContentView(bottomSheetLayout) }

    // Inflating with attachToRoot set to false still applies the parent's layout params, and the
    // view is then added explicitly.
    val view = inflater.inflate(layoutRes, bottomSheetLayout, false).also { bottomSheetLayout.addView(it) }
    view.findViewById<TextView>(R.id.chargerTitle)?.text = evSes?.physicalReference
    view.findViewById<TextView>(R.id.zoneNumber)?.text = zone?.number
    view.findViewById<TextView>(R.id.zoneName)?.text = zone?.name
    view.findViewById<TextView>(R.id.zoneAddress)?.text = zone?.location?.address
    view.findViewById<TextView>(R.id.types)?.text = chargerType
    view.findViewById<TextView>(R.id.maxOutput)?.text = watts
    view.findViewById<TextView>(R.id.connectors)?.text = types
    // The rates section is always hidden on this sheet.
    view.findViewById<LinearLayout>(R.id.ratesBody)?.visibility = View.GONE

    view.findViewById<ImageView>(R.id.closeButton)?.setOnClickListener { dialog.dismiss() }

    view.findViewById<AlphaButton>(R.id.startChargingButton).apply {
      // Any status other than exactly "AVAILABLE", including a null charger, hides the start
      // button.
      visibility = if (evSes?.status != "AVAILABLE") View.GONE else View.VISIBLE
      setOnClickListener { callback.invoke() }
    }

    return dialog
  }
}
