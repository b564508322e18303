/*
 * Shows the account's vehicles followed by one add-vehicle item, whose id and vehicle are both
 * null. viewTypeOf turns that null into type 1 and a vehicle into type 0. createItemView inflates
 * the matching layout. bindItemView branches on the same null check, so every view is bound with
 * the binding of the layout it was built from.
 */
package io.parking.core.ui.widgets.picker.vehicle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.VehiclePickerItemBinding
import app.ui.binding.VehiclePickerNewItemBinding
import io.parking.core.data.vehicle.Vehicle
import itempicker.ItemPicker

/** The account's vehicles to pick from on the enter-vehicle scene, then a "new vehicle" item. */
class VehiclePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ItemPicker<VehiclePicker.Item>(context, attrs) {

    /** vehicle is null for the "new vehicle" item. */
    class Item(val id: Long?, val vehicle: Vehicle?)

    /**
     * Two vehicles give three items, the last being the add item. An empty list gives only the add
     * item. Tapping that item passes Item(null, null) to the listener.
     */
    fun setVehicles(vehicles: List<Vehicle>) = setItems(vehicles.map { Item(it.id, it) } + Item(null, null))

    /**
     * Must agree with the null check in bindItemView, or a view would be bound with the wrong
     * binding class.
     */
    override fun viewTypeOf(item: Item) = if (item.vehicle == null) 1 else 0

    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) VehiclePickerItemBinding.inflate(inflater, parent, false).root
        else VehiclePickerNewItemBinding.inflate(inflater, parent, false).root
    }

    override fun bindItemView(view: View, item: Item, selected: Boolean) {
        val vehicle = item.vehicle
        if (vehicle == null) {
            // The add item shows no checked state, so selecting it leaves nothing marked.
            VehiclePickerNewItemBinding.bind(view).newText.setText(com.passportparking.mobile.newhaven.R.string.new_vehicle)
        } else {
            val binding = VehiclePickerItemBinding.bind(view)
            binding.plateText.text = vehicle.licensePlateNumber
            binding.nicknameText.text = vehicle.nickname
            binding.cardView.isChecked = selected
        }
    }
}
