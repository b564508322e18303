/*
 * Shows nearby search records in a list whose first row is a header carrying the text given at
 * construction and whose other rows show one record each. Position 0 always maps to view type 0
 * (header) and every other position to type 1 (item); onCreateViewHolder inflates the matching
 * layout and rejects any other type. Tapping an item row emits its record through the inherited
 * subject.
 */
package app.parking.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.search.records.SearchRecord
import app.ui.base.DiffListAdapter
import com.passportparking.mobile.newhaven.R

class NearbySuggestionsAdapter(private val headerText: String) :
    DiffListAdapter<SearchRecord, RecyclerView.ViewHolder>(DIFF_CALLBACK, 1) {
    class HeaderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun getView(): View {
            return view
        }
    }

    class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun getView(): View {
            return view
        }
    }

    // Prefers the formatted address and falls back to the record's name.
    private fun resolveName(nearbyLocation: SearchRecord): String? {
        val address = nearbyLocation.address
        if (address != null) {
            // A blank address (empty or only whitespace) is treated like null, so such a record
            // shows its name instead, which may itself be null.
            val name = address.ifBlank { null }
            if (name != null) {
                return name
            }
        }
        return nearbyLocation.name
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val headerView = layoutInflater.inflate(R.layout.view_nearby_suggestions_list_header, parent, false)
                HeaderViewHolder(headerView)
            }

            1 -> {
                val itemView = layoutInflater.inflate(R.layout.view_nearby_suggestions_list_item, parent, false)
                ItemViewHolder(itemView)
            }

            else -> {
                // Reached only if a type other than 0 or 1 is requested; getItemViewType never
                // returns one.
                throw IndexOutOfBoundsException("Invalid View Type: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val nearbyLocation: SearchRecord = getItem(position)
            holder.getView().findViewById<TextView>(R.id.textAddressName)
                .setText(resolveName(nearbyLocation))
            // The listener captures this record, so a recycled holder gets a fresh listener on
            // each bind and emits the record it was bound to last.
            holder.itemView.setOnClickListener {
                subject.onNext(nearbyLocation)
            }
        } else if (holder is HeaderViewHolder) {
            holder.getView().findViewById<TextView>(R.id.nearbySuggestionsLabel)
                .setText(headerText)
        }
    }

    companion object {
        /**
         * Items are matched by full equality, and contents by id.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<SearchRecord> = object : DiffUtil.ItemCallback<SearchRecord>() {
            override fun areItemsTheSame(old: SearchRecord, new: SearchRecord): Boolean {
                return old == new
            }

            override fun areContentsTheSame(old: SearchRecord, new: SearchRecord): Boolean {
                return old.id == new.id
            }
        }
    }
}
