/*
 * Lists nearby search suggestions in a diffing RecyclerView adapter. Each row shows a formatted
 * address or a name, and a tap pushes that suggestion into the adapter's inherited subject.
 */
package app.parking.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import searchresult.NearbySuggestion
import app.ui.base.DiffListAdapter
import com.passportparking.mobile.newhaven.R

class NearbySuggestionsAdapter2 :
    DiffListAdapter<NearbySuggestion, NearbySuggestionsAdapter2.SuggestionViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows are matched by id, so an item whose other fields change is rebound in place rather
         * than removed and re-added. Full equality decides whether a rebind is needed.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NearbySuggestion>() {
            override fun areItemsTheSame(oldItem: NearbySuggestion, newItem: NearbySuggestion) =
                oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NearbySuggestion, newItem: NearbySuggestion) = oldItem == newItem
        }
    }

    class SuggestionViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = getItem(position)
        /**
         * The view holder keeps no cached child views, so the lookup runs on every bind.
         */
        holder.view.findViewById<TextView>(R.id.textAddressName).text = getSuggestionTitle(suggestion)

        /**
         * The listener captures the suggestion bound at this position, so recycled rows always
         * report their current item.
         */
        holder.itemView.setOnClickListener { onSuggestionClicked(suggestion, it) }
    }

    private fun getSuggestionTitle(suggestion: NearbySuggestion): String {
        // The formatted address wins. The plain name is used only when the address is null.
        return suggestion.address?.format() ?: suggestion.name
    }

    private fun onSuggestionClicked(suggestion: NearbySuggestion, view: View) {
        subject.onNext(suggestion)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout params.
        val view = inflater.inflate(
            R.layout.view_nearby_suggestions_list_item, parent, false
        )
        return SuggestionViewHolder(view)
    }
}
