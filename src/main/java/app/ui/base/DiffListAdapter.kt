/*
 * Backs a RecyclerView with an AsyncListDiffer that computes list changes in the background using
 * the given item callback, while reserving offset leading rows ahead of the list items.
 * OffsetCallback receives the differ's change notifications and shifts each position by offset
 * before notifying the adapter. getItem and getItemCount apply the same mapping in reverse. The
 * subject lets subclasses push item events, and new subscribers receive the latest one.
 */
package app.ui.base

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

abstract class DiffListAdapter<T: Any, VH : RecyclerView.ViewHolder>(
        private val diffCallback: DiffUtil.ItemCallback<T>,
        private val offset: Int = 0
) : RecyclerView.Adapter<VH>() {

    protected val subject: BehaviorSubject<T> = BehaviorSubject.create()
    val observable: Observable<T> = subject

    /**
     * Created on first use, through getItem, submitList or getItemCount.
     */
    private val differ by lazy {
        AsyncListDiffer(
                OffsetCallback(this, offset),
                AsyncDifferConfig.Builder(diffCallback).build()
        )
    }

    /**
     * Adapter positions below offset are not list items and must not be passed here; with offset
     * 1, position 3 reads list index 2.
     */
    fun getItem(position: Int): T =
            differ.currentList[position - offset]

    open fun submitList(list: List<T>) =
            differ.submitList(list)

    /**
     * For example, 5 items with offset 2 give 7 rows.
     */
    override fun getItemCount() =
            differ.currentList.size + offset

    // Shifts the differ's list positions by the number of leading adapter rows.
    private class OffsetCallback(
            private val adapter: RecyclerView.Adapter<*>,
            private val offset: Int
    ) : ListUpdateCallback {

        override fun onMoved(fromPosition: Int, toPosition: Int) =
                adapter.notifyItemMoved(offsetPosition(fromPosition), offsetPosition(toPosition))

        override fun onInserted(position: Int, count: Int) =
                adapter.notifyItemRangeInserted(offsetPosition(position), count)

        override fun onRemoved(position: Int, count: Int) =
                adapter.notifyItemRangeRemoved(offsetPosition(position), count)

        override fun onChanged(position: Int, count: Int, payload: Any?) =
                adapter.notifyItemRangeChanged(offsetPosition(position), count, payload)

        /**
         * A differ insert at 0 with offset 2 notifies the adapter at position 2.
         */
        fun offsetPosition(position: Int): Int = position + offset
    }
}
