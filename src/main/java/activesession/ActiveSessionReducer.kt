/*
 * Turns dispatched action objects into a new immutable ViewState for the active-session screen.
 * Each action is a ValueHolder wrapping its payload, and reduce matches on the action's class and
 * returns a copy of the incoming state with only the fields that action owns replaced. Session
 * actions split a list into gated, EV-charging and timed groups, while quick-park actions also
 * derive repeat-session suggestions through a private grouping helper. Many actions ignore a null
 * payload and return the state unchanged, so callers always get a usable state back.
 */
package activesession

import activesession.ActiveSessionViewModel.ViewState
import activesession.ActiveSessionViewModel.ViewState.ErrorType.SINGLE_ZONE_CLOSED
import app.ui.base.ValueHolder
import app.config.AppSettings
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionService
import io.parking.core.data.user.User
import io.parking.core.data.zone.Zone
import app.session.ui.sortSessionsByEndTime
import util.ItemIconPair

class ActiveSessionReducer {

    /**
     * Each action hands its payload to the ValueHolder constructor, and reduce reads it back
     * through value. The payload-free actions pass null to ValueHolder whatever their data
     * argument holds.
     */
    companion object Actions {
        data class ActionClearQuote(val data: Any? = null) : ValueHolder<Any>(null)
        data class ActionClearZone(val data: Any? = null) : ValueHolder<Any>(null)
        data class ActionRequestQuote(val data: Any? = null) : ValueHolder<Any>(null)
        data class ActionQuoteLoaded(val quoteRequest: QuoteInfo) : ValueHolder<QuoteInfo>(quoteRequest)
        data class ActionSingleZoneLoaded(val zone: Zone?) : ValueHolder<Zone>(zone)
        data class ActionSessionsLoading(val sessions : List<Session>?) : ValueHolder<List<Session>>(sessions)
        data class ActionSessionsLoaded(val sessions : List<Session>?) : ValueHolder<List<Session>>(sessions)
        data class ActionQuickParkLoading(val sessions: List<Session>?) : ValueHolder<List<Session>>(sessions)
        data class ActionQuickParkLoaded(val sessions: List<Session>?) : ValueHolder<List<Session>>(sessions)
        data class ActionSavedQuickParkLoading(val data: Any? = null): ValueHolder<Any>(null)
        data class ActionSavedQuickParkError(val data: Any? = null): ValueHolder<Any>(null)
        data class ActionSavedQuickParkLoaded(val savedQuickPark: List<SessionService.QPSavedSessionResponse>?) :
            ValueHolder<List<SessionService.QPSavedSessionResponse>>(savedQuickPark)
        data class ActionError(val errorType: ErrorInfo?) : ValueHolder<ErrorInfo>(errorType)
        data class ActionGetUser(val user: User?) : ValueHolder<User>(user)
        data class ActionShowGatedButton(val show: ItemIconPair<Boolean, Boolean>) :
            ValueHolder<ItemIconPair<Boolean, Boolean>>(show)
        data class ActionAppSettingsLoaded(val appSettings: AppSettings) : ValueHolder<AppSettings>(appSettings)

        /**
         * Carries the error kind plus an optional server message, both copied into state by
         * ActionError.
         */
        data class ErrorInfo(val errorType: ViewState.ErrorType, val errorMessage: String? = null)

        /**
         * Every field here is copied one-to-one into the matching state field when
         * ActionQuoteLoaded is reduced.
         */
        data class QuoteInfo(
            val quoteId: Long,
            val zoneId: Long,
            val zoneName: String?,
            val zoneNumber: String,
            val spaceOrLPN: String,
            val smsEnabled: Boolean,
            val isCommercialZone: Boolean,
            val isWalletOnly: Boolean
        )
    }

    /**
     * This is a pure function of its inputs. Any action not matched below falls through to else
     * and returns the state unchanged.
     */
    fun reduce(state: ViewState, action: ValueHolder<*>): ViewState = when (action) {
        is Actions.ActionSessionsLoading, is Actions.ActionSessionsLoaded -> action.value?.let {
            // The cast is unchecked because ValueHolder<*> erases the element type. Both matched
            // actions are built from a List<Session>, so the cast holds for them.
            @Suppress("UNCHECKED_CAST")
            val sessions = action.value as List<Session>

            // For example, an open session with entryexittype "qrgated" goes to gatedSessions, an
            // open "ocpi_ev" session goes to evChargingSessions, and any session with an endTime
            // goes to activeSessions, sorted by end time. An open session of any other type lands
            // in none of the three lists. The loading flag is true only for the Loading variant.
            state.copy(
                gatedSessions = sessions.filter { it.endTime == null && it.entryexittype == "qrgated"},
                evChargingSessions = sessions.filter { it.endTime == null && it.entryexittype == "ocpi_ev"},
                activeSessions = sessions.filter { it.endTime != null }.sortSessionsByEndTime(),
                activeSessionsLoading = action is Actions.ActionSessionsLoading
            )
        } ?: state
        is Actions.ActionQuickParkLoading, is Actions.ActionQuickParkLoaded -> action.value?.let {
            @Suppress("UNCHECKED_CAST")
            val allSessions = action.value as List<Session>
            // allSessions keeps the full list, and quickSessions holds one representative per
            // repeated pattern. For example, two finished sessions in zone 5 with vehicle 9, each
            // lasting 3600 seconds, share the key "5,9,3600" and yield one entry. A pattern seen
            // only once yields nothing, and sessions without a vehicle or endTime are dropped.
            state.copy(
                allSessions = allSessions,
                quickSessions = allSessions.pickDuplicateSessions(),
                quickSessionsLoading = action is Actions.ActionQuickParkLoading
            )
        } ?: state

        is Actions.ActionSavedQuickParkLoading ->{ state.copy(savedQuickParkSessionsLoading = true) }

        is Actions.ActionSavedQuickParkLoaded ->
        {
            // A null payload returns the state unchanged, so savedQuickParkSessionsLoading keeps
            // its previous value.
            action.value?.let {
                @Suppress("UNCHECKED_CAST")
                state.copy(savedQuickParkSessions = action.value as List<SessionService.QPSavedSessionResponse>,
                savedQuickParkSessionsLoading = false)
            } ?: state
        }

        is Actions.ActionSavedQuickParkError -> state.copy(
            savedQuickParkSessions =  arrayListOf(),
            savedQuickParkSessionsLoading = false)

        is Actions.ActionQuoteLoaded -> action.value.let {
            // Only the quote-related fields are replaced. The zone, the sessions and any error
            // fields carry over from the incoming state.
            state.copy(
                quoteId = it?.quoteId,
                zoneId = it?.zoneId,
                zoneName = it?.zoneName,
                zoneNumber = it?.zoneNumber,
                spaceOrLPN = it?.spaceOrLPN,
                smsEnabled = it?.smsEnabled,
                isCommercialZone = it?.isCommercialZone,
                isWalletOnly = it?.isWalletOnly
            )
        }
        is Actions.ActionRequestQuote, is Actions.ActionClearQuote -> state.copy(
            quoteId = null,
            zoneId = null,
            zoneName = null,
            zoneNumber = null,
            spaceOrLPN = null
        )
        is Actions.ActionSingleZoneLoaded -> action.zone?.let { state.copy(zone = it)} ?: state.copy(errorType = SINGLE_ZONE_CLOSED)
        is Actions.ActionClearZone -> state.copy(zone = null)
        is Actions.ActionShowGatedButton -> state.copy(gatedEnabled = action.show)
        is Actions.ActionGetUser -> state.copy(user = action.user)
        is Actions.ActionError -> action.errorType?.let { state.copy(
            errorType = it.errorType,
            serverErrorMessage = it.errorMessage) } ?: state
        is Actions.ActionAppSettingsLoaded -> action.value?.let { state.copy(appSettings = it) } ?: state
        else -> state
    }

    // Finished sessions with a vehicle that occur more than once for the same zone, vehicle and duration; one of each group.
    private fun List<Session>.pickDuplicateSessions(): List<Session> =
        filter { it.vehicle != null && it.endTime != null }
            .groupBy { "${it.zone.id},${it.vehicle?.id},${it.endTime!!.toEpochSecond() - it.startTime.toEpochSecond()}" }
            .filterValues { it.count() > 1 }
            .values.map { it.first() }
}
