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

class ActiveSessionAdapter(private val activityContext: Context, private val vertical: Boolean, private val showDetails: Boolean) : DiffListAdapter<ActiveSessionItem.SessionItemData, ActiveSessionAdapter.ActiveSessionViewHolder>(diffCallback) {

  class ActiveSessionViewHolder(activeSessionChildItemBinding: SessionChildItemBinding) : RecyclerView.ViewHolder(activeSessionChildItemBinding.root) {
    val sessionChild: RecyclerView = activeSessionChildItemBinding.sessionChild
    val textView:TextView = activeSessionChildItemBinding.textView
    val activeSessionView:ConstraintLayout = activeSessionChildItemBinding.activeSessionView
  }

  private val recycledViewPool = RecyclerView.RecycledViewPool()

  companion object {
    private val diffCallback = object : DiffUtil.ItemCallback<ActiveSessionItem.SessionItemData>() {
      override fun areItemsTheSame(oldItem: ActiveSessionItem.SessionItemData, newItem: ActiveSessionItem.SessionItemData): Boolean {
        // Identity is full equality, so any field change makes DiffUtil treat the row as removed
        // and reinserted.
        return oldItem == newItem
      }

      override fun areContentsTheSame(oldItem: ActiveSessionItem.SessionItemData, newItem: ActiveSessionItem.SessionItemData): Boolean {
        // Only status and session count are compared, so rows that keep both unchanged are not
        // rebound even if other fields differ; null sessions match null sessions.
        return oldItem.status == newItem.status && oldItem.sessions?.size == newItem.sessions?.size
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
      // Without resources the last item gets no extra spacing.
      LastItemSpacingDecoration(resources?.getDimension(R.dimen.history_list_item_space)?.toInt() ?: 0)
    } else {
      LastItemSpacingDecoration(0)
    }
    holder.sessionChild.addItemDecoration(itemDecoration)
    // these statuses show the title above the child list
    if (item.status == 2 || item.status == 3 || item.status == 6 || item.status == 7 || item.status == 5 || item.status == 8 || item.status == 9) {
      // The title hides when null or empty; match-parent height applies only when no title is
      // shown.
      holder.textView.visibility = if (!item.title.isNullOrEmpty()) View.VISIBLE else View.GONE
      holder.textView.text = item.title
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
    // When the outer list prefetches this row, four child items are laid out ahead of time.
    childLayoutManager.initialPrefetchItemCount = 4
    holder.sessionChild.apply {
      layoutManager = childLayoutManager
      adapter = SessionAdapter(
          item.status,
          activityContext,
          vertical,
          showDetails,
          item.sessions,
          item.title,
          item.walletPayment,
          item.zoneNumber,
          item.viewModel,
          item.savedStatus,
          item.savedSessions,
      )
      // All child lists share one pool, so session views scrolled out of one row can be reused by
      // another row instead of each nested list inflating its own.
      recycledViewPool = this@ActiveSessionAdapter.recycledViewPool
    }
  }


}
