/*
 * Shows a list of session groups, each row holding its own nested RecyclerView of sessions built
 * by SessionAdapter. DiffUtil decides a row's identity by whole-model equality and its contents by
 * type and session count. Each bind replaces the row's spacing decoration and sets the title and
 * height from the row type. It then gives the child list a new layout manager, oriented by the
 * vertical flag, and a new SessionAdapter built from the row's fields. Every child list shares one
 * view pool.
 */
package activesession

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.session.ui.setMatchParentHeight
import app.ui.base.DiffListAdapter
import app.ui.binding.SessionChildItemBinding
import com.passportparking.mobile.newhaven.R
import ui.decoration.LastItemSpacingDecoration

class ActiveSessionAdapter(private val activityContext: Context, private val vertical: Boolean, private val showDetails: Boolean) : DiffListAdapter<ActiveSessionFragment.SessionModel, ActiveSessionAdapter.ActiveSessionViewHolder>(diffCallback) {

  class ActiveSessionViewHolder(activeSessionChildItemBinding: SessionChildItemBinding) : RecyclerView.ViewHolder(activeSessionChildItemBinding.root) {
    val sessionChild: RecyclerView = activeSessionChildItemBinding.sessionChild
    val textView:TextView = activeSessionChildItemBinding.textView
    val activeSessionView:ConstraintLayout = activeSessionChildItemBinding.root
  }

  /**
   * Handed to every child list in onBindViewHolder, so a session view scrolled out of one row can
   * be reused by another row.
   */
  private val recycledViewPool = RecyclerView.RecycledViewPool()

  companion object {
    private val diffCallback = object : DiffUtil.ItemCallback<ActiveSessionFragment.SessionModel>() {
      override fun areItemsTheSame(oldItem: ActiveSessionFragment.SessionModel, newItem: ActiveSessionFragment.SessionModel): Boolean {
        // Identity is equality as SessionModel defines it, so a change that breaks equality makes
        // DiffUtil treat the row as removed and reinserted; areContentsTheSame is only asked about
        // pairs that pass this check.
        return oldItem == newItem
      }

      override fun areContentsTheSame(oldItem: ActiveSessionFragment.SessionModel, newItem: ActiveSessionFragment.SessionModel): Boolean {
        // Only type and session count are compared, so rows that keep both unchanged are not
        // rebound even if other fields differ; null sessions match null sessions.
        return oldItem.type == newItem.type && oldItem.session?.size == newItem.session?.size
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveSessionViewHolder {
    val binding = SessionChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ActiveSessionViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ActiveSessionViewHolder, position: Int) {
    val item = getItem(position)

    //more spaces between item in horizontal session list
    val itemDecoration = if (!vertical) {
      val resources = holder.sessionChild.resources
      // Falls back to 0 spacing when resources are null.
      LastItemSpacingDecoration(resources?.getDimension(R.dimen.history_list_item_space)?.toInt() ?: 0)
    } else {
      LastItemSpacingDecoration(0)
    }
    // Walks indices downward because removing one shifts the later ones; this stops a recycled
    // holder from stacking spacing decorations, while decorations of other types stay.
    for (i in holder.sessionChild.itemDecorationCount - 1 downTo 0) {
      if (holder.sessionChild.getItemDecorationAt(i) is LastItemSpacingDecoration) holder.sessionChild.removeItemDecorationAt(i)
    }
    holder.sessionChild.addItemDecoration(itemDecoration)
    // these statuses show the title above the child list
    if (item.type == 2 || item.type == 3 || item.type == 6 || item.type == 7 || item.type == 5 || item.type == 8 || item.type == 9) {
      holder.textView.visibility = if (!item.text.isNullOrEmpty()) View.VISIBLE else View.GONE
      holder.textView.text = item.text
      // Titled rows size to their content; all other rows fill the parent's height.
      holder.activeSessionView.setMatchParentHeight(false)
    } else {
      holder.textView.visibility = View.GONE
      holder.activeSessionView.setMatchParentHeight(true)
    }

    val childLayoutManager = if (vertical) {
      LinearLayoutManager(
        holder.sessionChild.context, LinearLayoutManager.VERTICAL, false
      )
    } else {
      LinearLayoutManager(
        holder.sessionChild.context, LinearLayoutManager.HORIZONTAL, false
      )
    }
    // Lets the child list lay out its first 4 items early, when the outer list prefetches this
    // row.
    childLayoutManager.initialPrefetchItemCount = 4
    holder.sessionChild.apply {
      layoutManager = childLayoutManager
      // A new child adapter is made on every bind, so the child list keeps no adapter state from
      // the row it showed before.
      adapter = SessionAdapter(
          item.type,
          activityContext,
          vertical,
          showDetails,
          item.session,
          item.text,
          item.viewModel,
          item.clicksFromCarousels,
          item.clockSubject,
          item.savedSessionLoadingSubject,
          item.savedSessions,
      )
      setRecycledViewPool(this@ActiveSessionAdapter.recycledViewPool)
    }
  }


}
