package sessions

/**
 * The session history list's events: a row tap carries the session id, the platform session id
 * and whether it is a QR (gated or EV) session.
 */
class SessionListAdapter {
    enum class AiEventType { ROW_TAP }

    data class AiEvent(val type: AiEventType, val data: Any?)
}
