/*
 * Broadcasts gated and EV-charging session state changes. Producers suspend in emitSessionEvent,
 * and collectors subscribe through the read-only sessionFlowController. The flow has no replay and
 * no buffer, so an event emitted while nobody collects is lost.
 */
package app.support

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class GateSessionChannel {
    enum class SessionEvent {
        ACTIVE_GATED_SESSION,
        INACTIVE_GATED_SESSION,
        ACTIVE_EV_CHARGING_SESSION,
        INACTIVE_EV_CHARGING_SESSION
    }
    private val sessionEvents = MutableSharedFlow<SessionEvent>()
    private val sessionFlow = sessionEvents.asSharedFlow()
    suspend fun emitSessionEvent(event: SessionEvent) {
        sessionEvents.emit(event)
    }
    val sessionFlowController: SharedFlow<GateSessionChannel.SessionEvent>
        get() = sessionFlow

    companion object
}
