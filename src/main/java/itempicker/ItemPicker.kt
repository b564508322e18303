package itempicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal row of tappable items, one of which may be selected; the create-session scenes and
 * the duration pickers build on it. A tap selects the item and tells the listener.
 */
abstract class ItemPicker<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface Listener<T> {
        fun onItemSelected(item: T)
        fun onOpened() {}
        fun onCleared() {}
    }

    var items: List<T> = emptyList()
        private set
    var selectedIndex = -1
        private set
    private var listener: Listener<T>? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = items.size
            override fun getItemViewType(position: Int) = viewTypeOf(items[position])
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(createItemView(parent, viewType)) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                bindItemView(holder.itemView, items[position], position == selectedIndex)
                holder.itemView.setOnClickListener { onItemTapped(holder.bindingAdapterPosition) }
            }
        }
    }

    protected open fun viewTypeOf(item: T) = 0
    protected abstract fun createItemView(parent: ViewGroup, viewType: Int): View
    protected abstract fun bindItemView(view: View, item: T, selected: Boolean)

    open fun setItems(items: List<T>) {
        this.items = items
        selectedIndex = -1
        adapter?.notifyDataSetChanged()
    }

    fun setListener(listener: Listener<T>?) {
        this.listener = listener
        listener?.onOpened()
    }

    /** Marks the item at [index] selected without telling the listener. */
    fun selectItem(index: Int) {
        selectedIndex = index
        adapter?.notifyDataSetChanged()
    }

    /** Selects the item at [index] and tells the listener. */
    fun setSelection(index: Int) {
        selectItem(index)
        items.getOrNull(index)?.let { listener?.onItemSelected(it) }
    }

    fun reset() {
        selectItem(-1)
        listener?.onCleared()
    }

    private fun onItemTapped(index: Int) {
        if (index in items.indices) setSelection(index)
    }
}
