/*
 * Binds zones into list rows that show an occupancy pin, a label of locationPhrase plus the zone
 * number, the zone name and an optional distance. submitZones sorts by ascending distance before
 * handing the list to DiffListAdapter. A row tap passes its zone to subject. Distance text stays
 * empty until setShowDistance(true) is called.
 */
package app.parking.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.passportparking.mobile.newhaven.R
import app.ui.base.DiffListAdapter
import app.util.LocaleUtils
import app.util.formatDistanceImperial
import app.util.formatDistanceMetric
import io.parking.core.data.zone.OccupancyLevel
import io.parking.core.data.zone.Zone
import java.util.Locale

class ZonesAdapter(private val locationPhrase: String) : DiffListAdapter<Zone, ZonesAdapter.ZoneViewHolder>(
    DIFF_CALLBACK
) {

  class ZoneViewHolder(val view: View) : RecyclerView.ViewHolder(view)

  private var showDistance = false

  /**
   * Returns empty for 0 meters or when distance display is off. Otherwise a locale whose country
   * matches the US gives imperial text, and any other country gives metric.
   */
  private fun formatDistance(context: Context, metersVal: Float): String {
    return if (metersVal == 0f || !showDistance) {
      ""
    } else {
      val locale = LocaleUtils.getLocale(context)
      if (locale.country == Locale.US.country) {
        formatDistanceImperial(metersVal)
      } else {
        formatDistanceMetric(metersVal)
      }
    }
  }

  /**
   * E.g. locationPhrase "Zone" and number "12" give "Zone 12".
   */
  private fun formatZoneLabel(zoneNumber: String): String =
      "$locationPhrase $zoneNumber"

  private fun onZoneClicked(zone: Zone, view: View) {
    subject.onNext(zone)
  }

  override fun onBindViewHolder(holder: ZoneViewHolder, position: Int) {
    val zone = getItem(position)
    // When occupancy or its level is null, the pin shows the no-data image, as the map's pins do.
    val level: OccupancyLevel? = zone.occupancy?.occupancyLevel
    level?.let {
      val iconRes: Int = it.iconResourceId
      val mapPin: ImageView = holder.view.findViewById(R.id.imageMapPin)
      mapPin.setImageResource(iconRes)
    } ?: holder.view.findViewById<ImageView>(R.id.imageMapPin).setImageResource(OccupancyLevel.NO_DATA.iconResourceId)

    val label: String = formatZoneLabel(zone.number)
    holder.view.findViewById<TextView>(R.id.textZoneNumber).text = label
    holder.view.findViewById<TextView>(R.id.textZoneName).text = zone.name
    holder.view.findViewById<TextView>(R.id.textZoneDistance)
        .text = formatDistance(holder.view.context, zone.distance)
    // The listener is replaced on each bind, so a recycled row reports the zone it currently
    // shows.
    holder.itemView.setOnClickListener { view ->
      onZoneClicked(zone, view)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoneViewHolder {
    val contentView = LayoutInflater.from(parent.context)
      .inflate(R.layout.view_nearby_zones_list_item, parent, false)
    return ZoneViewHolder(contentView)
  }

  fun setShowDistance(show: Boolean) {
    showDistance = show
  }

  fun submitZones(zones: List<Zone>) {
    submitList(zones.sortedWith(DistanceComparator()))
  }

  class DistanceComparator : Comparator<Zone> {
    /**
     * Ascending by Float.compareTo, e.g. zones at 450 m and 120 m are listed 120 then 450. Equal
     * distances compare as 0 and keep their input order, since sortedWith is stable.
     */
    override fun compare(lhs: Zone, rhs: Zone): Int =
        lhs.distance.compareTo(rhs.distance)
  }

  companion object {

    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Zone>() {
      // Rows count as the same item only when the zones are fully equal; contents are then
      // compared by id and distance alone.
      override fun areItemsTheSame(old: Zone, new: Zone): Boolean =
          old == new

      override fun areContentsTheSame(old: Zone, new: Zone): Boolean =
          old.id == new.id && old.distance == new.distance
    }
  }

}
