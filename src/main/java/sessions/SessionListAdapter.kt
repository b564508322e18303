package sessions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.session.ui.bindSessionItem
import app.ui.binding.HistoryListItemBinding
import events.EventSubject
import io.parking.core.data.session.Session
import java.util.Locale

/**
 * The session history list: one row per session. A row tap carries the session id, the platform
 * session id and whether it is a QR (gated or EV) session.
 */
class SessionListAdapter(private val locationPhrase: String) : RecyclerView.Adapter<SessionListAdapter.ViewHolder>() {
    enum class AiEventType { ROW_TAP }

    data class AiEvent(val type: AiEventType, val data: Any?)

    val rowClicks: EventSubject<AiEvent> = EventSubject.create()

    private var sessions: List<Session> = emptyList()

    fun submitSessions(sessions: List<Session>) {
        this.sessions = sessions
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: HistoryListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(HistoryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val locale = Locale.getDefault()
        bindSessionItem(
            holder.binding, sessions[position], locale.language, locale.country, locationPhrase,
            position != sessions.lastIndex, rowClicks, false
        )
    }

    override fun getItemCount() = sessions.size
}
