/*
 * Keeps four inputs: the nearby and location flags and the nearby and recent zone lists. Each
 * setter stores its input and calls refresh, which rebuilds the row from all four. The setters can
 * therefore come in any order, and each one clears the selection. Nearby zones lead only while
 * both flags are on. The recent zones not already shown follow them, and viewTypeOf picks the
 * nearby or recent layout for each zone.
 */
package io.parking.core.ui.widgets.picker.zone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.RecentZonePickerItemBinding
import app.ui.binding.ZonePickerItemBinding
import io.parking.core.data.zone.Zone
import itempicker.ItemPicker

/**
 * The zones to pick from on the enter-zone scene: the nearby zones (only while nearby is enabled
 * and location is available), then the recent ones.
 */
class ZonePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ItemPicker<Zone>(context, attrs) {

    private var nearbyEnabled = false
    private var locationEnabled = false
    private var nearbyZones: List<Zone> = emptyList()
    private var recentZones: List<Zone> = emptyList()
    /** Where the nearby zones are, for the content description of the row. */
    private var locationPhrase: String? = null

    fun setLocationPhrase(phrase: String) {
        locationPhrase = phrase
        // The phrase is also kept as the whole picker's content description for accessibility.
        contentDescription = phrase
    }

    fun setNearbyEnabled(enabled: Boolean) {
        nearbyEnabled = enabled
        refresh()
    }

    fun setLocationEnabled(enabled: Boolean) {
        locationEnabled = enabled
        refresh()
    }

    fun setNearbyZones(zones: List<Zone>) {
        nearbyZones = zones
        refresh()
    }

    fun setRecentZones(zones: List<Zone>) {
        recentZones = zones
        refresh()
    }

    private fun refresh() {
        val nearby = if (nearbyEnabled && locationEnabled) nearbyZones else emptyList()
        // Duplicates are dropped by id. With nearby [A, B] and recent [B, C] the row is [A, B, C].
        // With location off it is [B, C].
        setItems(nearby + recentZones.filter { recent -> nearby.none { it.id == recent.id } })
    }

    /**
     * Checks the stored nearbyZones even while they are hidden. A recent zone whose id is in that
     * list therefore still gets the nearby layout.
     */
    override fun viewTypeOf(item: Zone) = if (item.nearby || nearbyZones.any { it.id == item.id }) 0 else 1

    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) ZonePickerItemBinding.inflate(inflater, parent, false).root
        else RecentZonePickerItemBinding.inflate(inflater, parent, false).root
    }

    override fun bindItemView(view: View, item: Zone, selected: Boolean) {
        // The type is computed again from the current state. notifyDataSetChanged rebinds after
        // every change, so it matches the layout the adapter inflated.
        if (viewTypeOf(item) == 0) ZonePickerItemBinding.bind(view).zoneNumberText.text = item.number
        else RecentZonePickerItemBinding.bind(view).zoneNumber.text = item.number
        // Selection shows only through the view's selected state, which its drawables can react
        // to.
        view.isSelected = selected
    }
}
