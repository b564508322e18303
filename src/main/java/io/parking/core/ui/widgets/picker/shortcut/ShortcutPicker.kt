/*
 * Shows a rate's shortcuts in ItemPicker's horizontal row and marks the one whose duration
 * matches. setShortcuts and the two-argument setItems store the commercial flag, then pass the
 * list to ItemPicker.setItems, which clears any selection. Call setDuration after the list is set,
 * or its mark is lost. Each bind reads the flag for the stroke colour.
 */
package io.parking.core.ui.widgets.picker.shortcut

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ShortcutItemBinding
import com.google.android.material.card.MaterialCardView
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.rate.Rate
import itempicker.ItemPicker

/** The rate's shortcut pills (fixed durations); the one matching the current duration is marked. */
open class ShortcutPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ItemPicker<Rate.Shortcut>(context, attrs) {

    /**
     * Set before the list is handed over, so the rebind that notifyDataSetChanged starts already
     * uses the new colour.
     */
    private var isCommercial = false

    fun setShortcuts(data: List<Rate.Shortcut>, isCommercialZoneSelected: Boolean) {
        isCommercial = isCommercialZoneSelected
        setItems(data)
    }

    /**
     * A null list gives an empty row. This overload takes two arguments, so it sits beside
     * ItemPicker.setItems(items) and does not override it.
     */
    fun setItems(data: List<Rate.Shortcut>?, isCommercialZoneSelected: Boolean) =
        setShortcuts(data ?: emptyList(), isCommercialZoneSelected)

    /** Marks the shortcut of [duration] minutes, or none. */
    fun setDuration(duration: Long) = selectItem(items.indexOfFirst { it.duration == duration })

    override fun createItemView(parent: ViewGroup, viewType: Int): View =
        ShortcutItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

    override fun bindItemView(view: View, item: Rate.Shortcut, selected: Boolean) {
        // The label wins; name is shown only when label is null.
        ShortcutItemBinding.bind(view).shortcutName.text = item.label ?: item.name
        // Stroke width is in pixels: 4 on the selected item, 0 on the others. Views that are not a
        // MaterialCardView get no stroke.
        val colour = if (isCommercial) R.color.commercial else R.color.colorAccent
        (view as? MaterialCardView)?.strokeWidth = if (selected) 4 else 0
        (view as? MaterialCardView)?.strokeColor = context.getColor(colour)
    }
}
