/*
 * Adapter that fills the multiple-zones dialog's rows from the list it was given. Each row shows
 * the zone's number and name, plus a check image visible only for an option whose isSelected is
 * true.
 */
package app.zoneoption

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.passportparking.mobile.newhaven.R

/** The rows of the multiple-zones dialog: number, name, and a check on the selected one. */
class ZoneOptionAdapter(context: Context, private val options: List<ZoneOption>) :
    ArrayAdapter<ZoneOption>(context, R.layout.view_zone_option_row, options) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps its old values, so every field, including the check's visibility,
        // is set on each call.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.view_zone_option_row, parent, false)
        val option = options[position]
        view.findViewById<TextView>(R.id.zoneOptionNumber).text = option.zone.number
        view.findViewById<TextView>(R.id.zoneOptionName).text = option.zone.name
        // INVISIBLE instead of GONE keeps the check's space, so rows line up whether selected or
        // not.
        view.findViewById<ImageView>(R.id.zoneSelectCheckBoxImage).visibility =
            if (option.isSelected) View.VISIBLE else View.INVISIBLE
        return view
    }
}
