/*
 * Shows the map legend's rows, each with its bundled icon and a text chosen for the device
 * language. setPins and setExpanded replace the adapter's state and rebind every row.
 * onBindViewHolder then picks each row's text and sets a line limit from the single expanded flag.
 */
package app.parking.legend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.passportparking.mobile.newhaven.R
import java.util.Locale

/**
 * Rows of the map legend: each item's bundled icon and its text in the device language, else its
 * "default" text. Collapsed, a row's text keeps to one line.
 */
class MapLegendPinsAdapter : RecyclerView.Adapter<MapLegendPinsAdapter.PinViewHolder>() {

    class PinViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    private var pins: List<MapLegendItem> = emptyList()
    /**
     * One flag for the whole list: expanding changes every row at once.
     */
    private var expanded = false

    fun setPins(pins: List<MapLegendItem>) {
        this.pins = pins
        notifyDataSetChanged()
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        notifyDataSetChanged()
    }

    override fun getItemCount() = pins.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PinViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_map_legend_pin, parent, false))

    override fun onBindViewHolder(holder: PinViewHolder, position: Int) {
        val pin = pins[position]
        // Read at each bind, so a language change shows on the next rebind.
        val lang = Locale.getDefault().language
        holder.view.findViewById<ImageView>(R.id.icon).setImageResource(pin.iconRes)
        holder.view.findViewById<TextView>(R.id.name).apply {
            // The first text in the device language wins, else the first keyed "default". With
            // neither, the text is null and the row shows none.
            text = (pin.texts.firstOrNull { it.language == lang } ?: pin.texts.firstOrNull { it.key == "default" })?.text
            // Int.MAX_VALUE removes the limit.
            maxLines = if (expanded) Int.MAX_VALUE else 1
        }
    }
}
