/*
 * Shows either the list or its empty view, never both, by watching the adapter for count changes
 * and recounting its items after each one.
 */
package io.parking.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that shows its empty view, and hides itself, while its adapter has no items.
 */
class EmptyViewRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    private var emptyView: View? = null

    /**
     * Only the callbacks that can change the item count are handled.
     */
    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = checkIfEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The old adapter is detached first so it stops toggling the views.
        getAdapter()?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        checkIfEmpty()
    }

    fun setEmptyView(view: View?) {
        emptyView = view
        checkIfEmpty()
    }

    fun checkIfEmpty() {
        // Without an empty view, neither view's visibility is touched.
        val view = emptyView ?: return
        // A null adapter counts as empty.
        val empty = (adapter?.itemCount ?: 0) == 0
        view.visibility = if (empty) View.VISIBLE else View.GONE
        visibility = if (empty) View.GONE else View.VISIBLE
    }
}
