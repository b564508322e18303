/*
 * Base RecyclerView adapter that runs list changes one at a time through a FIFO queue, so each
 * diff is computed against the list left by the previous update. submitList and refresh enqueue an
 * update and start it only when the queue was empty; each finished update removes itself from the
 * head and starts the next. Data updates with a non-empty list are diffed on a background
 * AsyncTask and applied in onPostExecute. Refreshes and empty lists trigger a full change
 * notification at once.
 */
package app.ui.adapter

import events.EventSubject
import android.os.AsyncTask
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.passportparking.mobile.newhaven.R
import io.reactivex.Observable
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Queue

/**
 * Enhancement to Diff util
 */
abstract class DiffListAdapter<T, E> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * [List<T> ]-based data source
     */
    var items: List<T>? = null
        /**
         * Replaced only when an update is applied, so it can lag behind the last submitted list
         * while diffs are pending.
         */
        private set

    private var useCommercialAccent = false

    /**
     * Queued data or refresh update
     */
    private inner class PendingUpdate(val items: List<T>?, val type: UpdateType)

    private enum class UpdateType {
        DATA,
        REFRESH
    }

    /**
     * The head is the update in progress; it stays queued until finished, which is how later calls
     * know to wait.
     */
    private val pendingUpdates: Queue<PendingUpdate> = ArrayDeque<PendingUpdate>()

    /**
     * Event publisher for subclasses
     */
    protected val updatesRelay: EventSubject<E> = EventSubject.create<E>()

    /**
     * Public event subscription
     */
    val updates: Observable<E> = updatesRelay

    final override fun getItemCount() = countItems(items)

    /**
     * Refreshes data without changing the underlying source
     */
    fun refresh() {
        val update = PendingUpdate(items = null, type = UpdateType.REFRESH)
        pendingUpdates.add(update)

        // More than one entry means another update is running; processNextUpdate starts this one
        // when that finishes.
        if (pendingUpdates.size > 1) {
            return
        }

        applyUpdate(update)
    }

    /**
     * Submits new data
     */
    fun submitList(list: List<T>?) {
        // A null list becomes empty, so a data update carries no null and clears the shown list.
        val newList = list ?: ArrayList()
        val update = PendingUpdate(items = newList, type = UpdateType.DATA)
        pendingUpdates.add(update)

        if (pendingUpdates.size > 1) {
            return
        }

        applyUpdate(update)
    }

    fun setCommercialAccent(value: Boolean) {
        this.useCommercialAccent = value
    }

    /**
     * Returns a color resource id, not a resolved color.
     */
    protected fun getAccentColor() = if (useCommercialAccent) R.color.commercialAccent else R.color.accent

    /**
     * Method to be implemented by the caller for
     * @see DiffUtil.Callback.areItemsTheSame
     */
    protected abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    /**
     * Method to be implemented by the caller for
     * @see DiffUtil.Callback.areContentsTheSame
     */
    protected abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    /**
     * Items count
     */
    open fun countItems(list: List<T>?): Int = list?.size ?: 0

    /**
     * Processes next pending update (if any)
     */
    private fun processNextUpdate() {
        // Drops the finished head; this must run exactly once per applied update, or a queued
        // update would be lost or never started.
        pendingUpdates.remove() // remove current update
        if (pendingUpdates.size > 0) {
            val nextUpdate = pendingUpdates.peek()
            applyUpdate(nextUpdate)
        }
    }

    /**
     * Applies the update
     */
    private fun applyUpdate(update: PendingUpdate) {
        if (update.type == UpdateType.REFRESH) {
            notifyDataSetChanged()
            processNextUpdate()
            return
        }

        val b = update.items
        val c = items

        if ((c == null && b == null)) {
            processNextUpdate()
            return
        }
        // An empty list skips diffing and is installed directly; for example, submitting null
        // while 5 items are shown clears them with one full redraw.
        if (b == null || b.isEmpty()) {
            items = b
            notifyDataSetChanged()
            processNextUpdate()
            return
        }

        // c and b are captured here, so the diff compares against the list as of this update even
        // though items changes only in onPostExecute.
        object : AsyncTask<Void, Void, DiffUtil.DiffResult>() {

            override fun doInBackground(vararg voids: Void?): DiffUtil.DiffResult {
                return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val oldItem = c?.getOrNull(oldItemPosition)
                        val newItem = b.getOrNull(newItemPosition)

                        return if (oldItem == null || newItem == null) {
                            false
                        } else {
                            this@DiffListAdapter.areItemsTheSame(oldItem, newItem)
                        }
                    }

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val oldItem = c?.getOrNull(oldItemPosition)
                        val newItem = b.getOrNull(newItemPosition)

                        return if (oldItem == null || newItem == null) {
                            false
                        } else {
                            this@DiffListAdapter.areContentsTheSame(oldItem, newItem)
                        }
                    }

                    // Uses itemCount, which is countItems(items); if a subclass counts extra rows,
                    // those positions resolve to null via getOrNull and compare as different.
                    override fun getOldListSize(): Int = itemCount

                    override fun getNewListSize(): Int = countItems(b)
                })
            }

            override fun onPostExecute(diffResult: DiffUtil.DiffResult) {
                // items is swapped before dispatching, so the adapter already reports the new list
                // when the change callbacks run.
                items = b
                diffResult.dispatchUpdatesTo(this@DiffListAdapter)
                processNextUpdate()
            }
        }.execute()
    }
}
