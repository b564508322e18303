/*
 * Lists a zone's spaces in the ItemPicker row. showSpaces replaces the list, which clears any
 * selection. Each bind shows the space number, checks the card of the selected one, and halves the
 * opacity of spaces whose isOpen is false.
 */
package io.parking.core.ui.widgets.picker.space

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.SpacePickerItemBinding
import io.parking.core.data.space.Space
import itempicker.ItemPicker

/** The zone's spaces to pick from on the enter-space scene; closed spaces are dimmed. */
class SpacePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ItemPicker<Space>(context, attrs) {

    private var isCommercial = false

    fun showSpaces(spaces: List<Space>?, isCommercial: Boolean) {
        this.isCommercial = isCommercial
        // A null list shows an empty row instead of failing.
        setItems(spaces ?: emptyList())
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): View =
        SpacePickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

    override fun bindItemView(view: View, item: Space, selected: Boolean) {
        val binding = SpacePickerItemBinding.bind(view)
        binding.titleText.text = item.number
        // Closed spaces are only dimmed. A tap still selects them, because ItemPicker accepts any
        // tapped index inside the list.
        binding.card.alpha = if (item.isOpen) 1f else 0.5f
        binding.card.isChecked = selected
    }
}
