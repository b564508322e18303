/*
 * Folds session-detail actions into a new SessionViewModel.ViewState: reduce matches the action's
 * runtime class and returns a copy of the incoming state with only that action's fields changed.
 * Most network results are stored wrapped in a fresh ConsumableEvent, while the quote, zone,
 * payment-type and error fields are stored as plain values. Each nested action class hands its
 * payload to ValueHolder, and reduce reads that holder value. Some branches read fields that
 * earlier actions wrote, so the order in which actions arrive matters: isSingleZone from
 * ActionDefault feeds isImplicitlyInZone on later session loads.
 */
package app.detail

import app.config.AppSettings
import app.payments2.PaymentType
import app.ui.base.ValueHolder
import app.util.ConsumableEvent
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionService
import io.parking.core.data.session.opensession.OpenSessionDetails
import io.parking.core.data.user.User
import io.parking.core.data.user.UserService
import io.parking.core.data.wallet.Wallet

/**
 * Keeps no state of its own, so each result depends only on the state and action passed in.
 */
class SessionDetailReducer {
    /**
     * In most branches a null action value falls through the ?: and returns state unchanged. Any
     * action type not matched reaches else and also returns state as is.
     */
    fun reduce(state: SessionViewModel.ViewState, action: ValueHolder<*>)
            : SessionViewModel.ViewState =
        when(action) {
            is Actions.ActionDefault -> action.value?.let {
                state.copy(
                    isSingleZone = it.isSingleZone
                )
            } ?: state
            is Actions.ActionLoadSession -> action.value?.let {
                // isImplicitlyInZone copies the isSingleZone already in state, so it reflects the
                // last ActionDefault. For example, after ActionDefault(AppInfo(true)), a session
                // load sets isImplicitlyInZone to true.
                state.copy(
                    session = ConsumableEvent(it),
                    isImplicitlyInZone = state.isSingleZone
                )
            } ?: state
            is Actions.ActionLoadOpenSession -> action.value?.let {
                // Follows the same rule as a plain session load, with isImplicitlyInZone taken
                // from the current isSingleZone.
                state.copy(
                    openSession = ConsumableEvent(it),
                    isImplicitlyInZone = state.isSingleZone
                )
            } ?: state
            is Actions.ActionReceiptRequest -> action.value?.let {
                state.copy(
                    receiptRequest = ConsumableEvent(it)
                )
            } ?: state
            is Actions.ActionSavedQuickParkSessionsRequest -> action.value?.let {
                state.copy(
                    savedSessions = ConsumableEvent(it)
                )
            } ?: state
            is Actions.ActionStopParkingRequest -> action.value?.let {
                // A stop result with data also replaces session with a SUCCESS resource built
                // from the returned session. A stop result without data sets session to null.
                state.copy(
                    stopResult = ConsumableEvent(it),
                    session = it.data?.let {stopResponse ->
                        ConsumableEvent(Resource(
                            Status.SUCCESS, stopResponse.session))
                    }
                )
            } ?: state
            is Actions.ActionLoadUserRequest -> action.value?.let { wrapper ->
                state.copy(
                    user = ConsumableEvent(wrapper)
                )
            } ?: state
            is Actions.ActionAddValidationRequest -> action.value?.let {
                state.copy(
                    session = ConsumableEvent(it),
                    addValidationRequest = ConsumableEvent(it)
                )
                // Only a successful validation also refreshes the session
                if (it.status == Status.SUCCESS) {
                    state.copy(
                        session = ConsumableEvent(it),
                        addValidationRequest = ConsumableEvent(it)
                    )
                } else {
                    // A result that is not SUCCESS leaves session unchanged, so the last
                    // session shown stays in place.
                    state.copy(
                        addValidationRequest = ConsumableEvent(it))
                }
            } ?: state
            is Actions.ActionUpdateEmailRequest -> action.value?.let {
                // Stores only the email update result and leaves user untouched.
                // ActionLoadUserRequest is the branch that replaces user.
                state.copy(
                    updateEmailRequest = ConsumableEvent(it)
                )
            } ?: state
            is Actions.ActionAppSettingsLoaded -> {
                // This branch runs even when the value is null. In that case
                // loadedAppSettingsEvent becomes null, while paymentType is still parsed from the
                // appSettings property through PaymentType.fromString.
                state.copy(
                    loadedAppSettingsEvent = action.value?.let { ConsumableEvent(it) },
                    paymentType = PaymentType.fromString(
                        action.appSettings.getPaymentSettings().getPaymentType()))
            }
            is Actions.ActionQuoteLoaded -> action.value.let { quote ->
                state.copy(
                    quoteId = quote?.quoteId,
                    zoneId = quote?.zoneId,
                    zoneName = quote?.zoneName,
                    zoneNumber = quote?.zoneNumber,
                    spaceOrLPN = quote?.spaceOrLPN,
                    smsEnabled = quote?.smsEnabled,
                    isCommercialZone = quote?.isCommercialZone,
                    isWalletOnly = quote?.isWalletOnly
                )
            }
            is Actions.ActionRequestQuote,
            is Actions.ActionClearQuote ->
                state.copy(
                    quoteId = null,
                    zoneId = null,
                    zoneName = null,
                    zoneNumber = null,
                    spaceOrLPN = null
                )
            is Actions.ActionCardsRequest ->
                state.copy(
                    cards = ConsumableEvent(action.value)
                )
            is Actions.ActionWalletsRequest ->
                state.copy(
                    wallets = ConsumableEvent(action.value)
                )
            is Actions.ActionError -> state.copy(
                errorType = (action.value as Actions.ErrorInfo).errorType,
                errorMessage = (action.value as Actions.ErrorInfo).errorMessage
            )
            else -> state
        }

    /**
     * Named Actions so code refers to the action types as Actions.X. Each one pairs a typed
     * payload with the ValueHolder value that reduce reads.
     */
    companion object Actions {
        data class ActionDefault(val appInfo: AppInfo):
            ValueHolder<AppInfo>(appInfo)
        data class ActionLoadSession(val resource: Resource<Session>?):
            ValueHolder<Resource<Session>>(resource)
        data class ActionLoadOpenSession(val resource: Resource<OpenSessionDetails>?):
            ValueHolder<Resource<OpenSessionDetails>>(resource)
        data class ActionReceiptRequest(val resource: Resource<Any>?):
            ValueHolder<Resource<Any>>(resource)
        data class ActionStopParkingRequest(val resource: Resource<SessionService.StopResponse>?):
            ValueHolder<Resource<SessionService.StopResponse>>(resource)
        data class ActionAddValidationRequest(val resource: Resource<Session>?):
            ValueHolder<Resource<Session>>(resource)
        data class ActionLoadUserRequest(val resource: Resource<User>?):
            ValueHolder<Resource<User>>(resource)
        data class ActionUpdateEmailRequest(val resource: Resource<UserService.UserUpdates>?):
            ValueHolder<Resource<UserService.UserUpdates>>(resource)
        /**
         * appSettings is a non-null parameter, which lets reduce read it directly for paymentType
         * without a null check.
         */
        data class ActionAppSettingsLoaded(val appSettings: AppSettings):
            ValueHolder<AppSettings>(appSettings)
        /**
         * The data argument is never passed on, so the holder value is always null. reduce treats
         * this action and ActionClearQuote alike: it nulls quoteId, zoneId, zoneName, zoneNumber
         * and spaceOrLPN but keeps smsEnabled, isCommercialZone and isWalletOnly.
         */
        data class ActionRequestQuote(val data: Any? = null): ValueHolder<Any?>(null)
        data class ActionClearQuote(val data: Any? = null): ValueHolder<Any?>(null)
        /**
         * reduce copies all eight QuoteInfo fields into state through quote?. accesses inside a
         * plain let. A null value therefore clears all eight fields instead of keeping the old
         * ones.
         */
        data class ActionQuoteLoaded(val quoteRequest: QuoteInfo):
            ValueHolder<QuoteInfo>(quoteRequest)
        /**
         * The cards and wallets branches wrap the value even when it is null, so these actions
         * always produce a new event.
         */
        data class ActionCardsRequest(val cards: Resource<List<Card>>?):
            ValueHolder<Resource<List<Card>>>(cards)
        data class ActionWalletsRequest(val wallets: Resource<List<Wallet>>?):
            ValueHolder<Resource<List<Wallet>>>(wallets)
        /**
         * reduce casts the holder value to ErrorInfo and copies both errorType and errorMessage
         * into state.
         */
        data class ActionError(val errorType: ErrorInfo?):
            ValueHolder<ErrorInfo>(errorType)
        /**
         * The saved QuickPark list is stored as a new event in savedSessions only when the
         * resource is non-null.
         */
        data class ActionSavedQuickParkSessionsRequest(
                val savedQuickPark: Resource<List<SessionService.QPSavedSessionResponse>>?):
            ValueHolder<Resource<List<SessionService.QPSavedSessionResponse>>>(savedQuickPark)

        /**
         * Payload of ActionQuoteLoaded, and each field lands in the state field of the same name.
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

        /**
         * errorMessage defaults to null, so an error built with only a type also clears any
         * earlier message in state.
         */
        data class ErrorInfo(
            val errorType: SessionViewModel.ViewState.ErrorType,
            val errorMessage: String? = null
        )
    }

    /**
     * isSingleZone defaults to false, so ActionDefault(AppInfo()) turns single-zone handling off
     * for later session loads.
     */
    data class AppInfo(
        val isSingleZone: Boolean = false
    )
}
