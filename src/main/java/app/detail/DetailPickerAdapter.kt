/*
 * Shows a list of action rows and turns a tap on a row into an Event of type PICKER carrying the
 * tapped Item, sent through the updatesRelay inherited from DiffListAdapter. Each row is bound
 * from the base class's items list by position. A row whose item is flagged loading shows only its
 * loading view and takes no clicks. Otherwise it shows the image, title and sub-detail, and gets a
 * click listener. Item identity and contents are both judged by full data-class equality.
 */
package app.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.DiffListAdapter
import app.ui.binding.DetailsPickerItemBinding

class DetailPickerAdapter : DiffListAdapter<DetailPickerAdapter.Item, DetailPickerAdapter.Event>() {

    data class Event(val type: EventType, val data: Any?) {
        enum class EventType {PICKER}
    }

    data class Item(
        val imageResource: Int,
        val title: String,
        val subDetail: String,
        val type: ItemType,
        var loading: Boolean = false
    ){
        enum class ItemType{ ADD_TIME, SMS_ALERTS, SET_UP_RECEIPTS, EXPORT_RECEIPTS, STOP_PARKING, SAVE_SESSION, REMOVE_SESSION, UPDATE_FUNDING_SOURCE,  QR_CODE, MANAGE_WALLET }
    }

    fun hasClickSubscribers() = updatesRelay.hasObservers()

    /**
     * Because identity is full equality, toggling loading on an item makes it a different item
     * here, not the same item with changed contents.
     */
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
        return PickerViewHolder(DetailsPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null list or an out-of-range position binds nothing and leaves the holder showing
        // whatever it showed before.
        val item = items?.getOrNull(position) ?: return
        (holder as PickerViewHolder).bind(item)
    }

    inner class PickerViewHolder(private val binding: DetailsPickerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item){
            if(item.loading){
                binding.loading.isVisible = true
                // INVISIBLE rather than GONE keeps the detail's space, so the row keeps its size
                // while loading.
                binding.detail.isInvisible = true
                // Holders are recycled, so the listener from an earlier bind must be removed or a
                // loading row would still emit clicks.
                binding.root.setOnClickListener(null)
            }else{
                binding.loading.isInvisible = true
                binding.detail.isVisible = true
                binding.logo?.setImageResource(item.imageResource)
                binding.title?.setText(item.title)
                binding.subDetail.setText(item.subDetail)

                binding.root.setOnClickListener {
                    // The event carries the item as it was at bind time; a later bind replaces
                    // this listener.
                    this@DetailPickerAdapter.updatesRelay.onNext(Event(Event.EventType.PICKER, item))
                }
            }
        }

    }
}
