/*
 * Extension functions on BaseConfirmPaymentFragment run the confirm-payment step, from choosing a
 * payment kind to recording the created session and leaving the screen. startPaymentFor picks the
 * kind from the quote's first payment option and observes the payment LiveData with
 * sessionResource. observeCheckout watches a session result, plays Mastercard sonic or Visa
 * sensory branding, and calls confirmSession only when that animation's callback fires. On 4xx
 * errors it maps the message to a specific error, the quote-expired dialog or observePayment.
 * State is shared through viewModel (sessionId, card id, quoteLiveData), paymentSharedViewModel
 * and confirmPaymentSharedViewModel.
 */
package app.payment.confirm

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.Analytics2
import fe.PaymentItem
import logging.Logger
import message.MessageConfig
import app.payment.BaseConfirmPaymentFragment
import errors.PaymentErrors.PaymentError
import app.session.ui.playVisaBranding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mastercard.sonic.widget.SonicView
import com.passportparking.mobile.newhaven.R
import com.visa.SensoryBrandingView
import io.parking.core.data.Status
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.isWalletOnly
import io.parking.core.data.session.Session
import com.mastercard.sonic.controller.SonicCompleteListener
import com.mastercard.sonic.controller.SonicPrepareListener
import com.mastercard.sonic.controller.SonicEnvironment
import com.mastercard.sonic.controller.SonicType

/**
 * Watches viewModel.sessionResult and stops after an ERROR or a SUCCESS that carries a session;
 * other statuses are ignored.
 */
internal fun BaseConfirmPaymentFragment.observePayment() {
    val liveData = viewModel.sessionResult
    liveData.observe(this) { result ->
        when (result.status) {
            Status.SUCCESS -> {
                val session = result.data
                if (session == null) {
                    showPaymentError(PaymentError.PAYMENT_FAILED.errorString)
                    // Returns without removing the observer, so a later emission on sessionResult
                    // is still handled.
                    return@observe
                }
                Analytics2.logSession(analytics, session)
                viewModel.setCardId(session.card?.id)
                paymentSharedViewModel.clear()
                viewModel.sessionId = session.id
                // Removing this fragment's observers after recording the session keeps a repeated
                // emission from logging analytics and clearing shared state a second time.
                liveData.removeObservers(this)
            }

            Status.ERROR -> {
                showPaymentError(PaymentError.PAYMENT_FAILED.errorString)
                liveData.removeObservers(this)
            }

            else -> Unit
        }
    }
}

/**
 * There are three exits: launched from active sessions (and not quick park) finishes the activity,
 * any other non-quick-park launch pops the router, and a quick park launch reopens the quick park
 * screen before popping.
 */
internal fun BaseConfirmPaymentFragment.handleExit() {
    when {
        args.getBoolean("BUNDLE_FROM_QUICK_PARK").not() -> {
            when {
                args.getBoolean("BUNDLE_FROM_ACTIVE_SESSIONS") -> {
                    activity?.finish()
                }

                else -> {
                    popRouter()
                }
            }
        }

        else -> {
            val quote = viewModel.quoteLiveData.value
            if (quote != null) {
                // The quick park screen is pushed only when a quote has loaded, while popRouter
                // below runs either way; the vehicle id passes as null when the quote has none.
                mainNavigationEventHandler.pushQuickParkScreen(
                    router,
                    zoneId = args.getLong("BUNDLE_ZONE_ID"),
                    vehicleId = quote.vehicleId?.toLong(),
                    isReturning = false
                )
            }
            popRouter()
        }
    }

}

/**
 * Nothing is shown unless both strings resolve, as resources is read through a null-safe call.
 */
internal fun BaseConfirmPaymentFragment.showQuoteExpiredDialog() {
    val title = resources?.getString(R.string.quote_expired)
    val message = resources?.getString(R.string.error_payment_quote_expired)
    if (title != null && message != null) {
        if (args.getBoolean("BUNDLE_IS_QUICK_PARK")) {
            showAlert(title, message) { popRouter() }
        } else {
            // Outside quick park, the shared confirm state is reset and the current quote is
            // handed back before popping, so the previous screen gets the quote.
            showAlert(title, message) {
                confirmPaymentSharedViewModel.reset()
                confirmPaymentSharedViewModel.setQuote(viewModel.quoteLiveData.value)
                popRouter()
            }
        }

    }
}

/**
 * Runs the same recording steps as observePayment's success path, and also stores the started
 * session id for wallet-only quotes; if no quote has loaded, that step is skipped.
 */
internal fun BaseConfirmPaymentFragment.confirmSession(session: Session) {
    Analytics2.logSession(analytics, session)
    viewModel.setCardId(session.card?.id)
    paymentSharedViewModel.clear()
    viewModel.quoteLiveData.value?.let {
        if (it.isWalletOnly) {
            confirmPaymentSharedViewModel.setStartedSessionId(session.id)
        }
    }
    viewModel.sessionId = session.id
}

internal fun BaseConfirmPaymentFragment.showAlert(
    title: String,
    message: String,
    action: () -> Unit
) {
    // The fragment must be attached to an AppCompatActivity here, since the cast throws otherwise.
    val activity = activity as AppCompatActivity
    val builder = MaterialAlertDialogBuilder(activity)
    builder.setTitle(title)
    builder.setMessage(message)
    // The action runs only from the positive button, not when the dialog is dismissed another way.
    builder.setPositiveButton(R.string.ok) { _, _ ->
        action()
    }
    builder.create().show()
}

/**
 * The session result is chosen in order: the given item's LiveData, then the pending reference,
 * then the default request. A success starts branding playback, and confirmSession runs only from
 * the branding completion callback.
 */
internal fun BaseConfirmPaymentFragment.observeCheckout(kind: PaymentItem?) {
    // Fall back to the pending reference, then to the default session request.
    val liveData = kind?.let { viewModel.sessionLiveDataFor(it) }
        ?: viewModel.pendingReference?.let { viewModel.sessionLiveDataForReference(it) }
        ?: viewModel.defaultSessionLiveData()
    liveData.observe(this) { result ->
        when (result?.status) {
            Status.SUCCESS -> {
                result.data?.let { session ->
                    val card = session.card

                    // The nullable equals treats a null card or type as not matching, and the
                    // match is case-sensitive, so any type other than exactly "mastercard" takes
                    // the Visa branch.
                    if (card?.type.equals("mastercard")) {
                        val sensoryBrandingView: SensoryBrandingView? =
                            view?.findViewById(R.id.sensoryBranding)
                        sensoryBrandingView?.visibility = View.GONE

                        val visaBrandingView: SonicView? =
                            view?.findViewById(R.id.masterSensoryBranding)
                        visaBrandingView?.visibility = View.VISIBLE

                        // The sonic animation plays only once onPrepared fires, and onComplete
                        // then confirms the session, so confirmation waits for both callbacks in
                        // turn.
                        sonicController.prepare(
                            SonicType.SOUND_AND_ANIMATION,
                            "checkout",
                            SonicEnvironment.PRODUCTION, sonicMerchant, false, activity as Context,
                            object : SonicPrepareListener {
                                override fun onPrepared(v: Int) {
                                    sonicController.play(
                                        view?.findViewById(R.id.masterSensoryBranding),
                                        object : SonicCompleteListener {
                                            override fun onComplete(v: Int) {
                                                confirmSession(session)
                                            }
                                        }
                                    )
                                }
                            }
                        )

                    } else {
                        val visaBrandingView: SonicView? =
                            view?.findViewById(R.id.masterSensoryBranding)
                        visaBrandingView?.visibility = View.GONE
                        val sensoryBrandingView: SensoryBrandingView? =
                            view?.findViewById(R.id.sensoryBranding)
                        // If the sensoryBranding view is not found, playVisaBranding is not called
                        // and confirmSession is not reached from this branch.
                        sensoryBrandingView?.let {
                            it.playVisaBranding(
                                activity,
                                card
                            ) {
                                confirmSession(session)
                            }
                        }
                    }
                }
            }

            Status.ERROR -> {
                Logger.logError("Create session confirm pay error: ${result.message}")
                Analytics2.logEvent(analytics, "create_session_confirm_pay_error", result)
                val errorCode = result.error?.code
                // Only codes from 400 to 499 are mapped by message; for example 402 with the
                // CARD_DECLINED type shows that error, while 500 or a missing code shows the quote
                // error.
                if (errorCode != null && IntRange(400, 499).contains(errorCode)) {
                    when (result.message) {
                        PaymentError.AUTO_RECHARGE.errorType -> {
                            showPaymentError(PaymentError.AUTO_RECHARGE.errorString)
                        }

                        PaymentError.CARD_DECLINED.errorType -> {
                            showPaymentError(PaymentError.CARD_DECLINED.errorString)
                        }

                        PaymentError.DUPLICATE_TRANSACTION.errorType -> {
                            showPaymentError(PaymentError.DUPLICATE_TRANSACTION.errorString)
                        }

                        PaymentError.INVALID_CARD_ADDRESS.errorType -> {
                            showPaymentError(PaymentError.INVALID_CARD_ADDRESS.errorString)
                        }

                        PaymentError.INVALID_EXPIRATION_DATE.errorType -> {
                            showPaymentError(PaymentError.INVALID_EXPIRATION_DATE.errorString)
                        }

                        PaymentError.INVALID_CARD_NUMBER.errorType -> {
                            showPaymentError(PaymentError.INVALID_CARD_NUMBER.errorString)
                        }

                        PaymentError.INVALID_CARD_TYPE.errorType -> {
                            showPaymentError(PaymentError.INVALID_CARD_TYPE.errorString)
                        }

                        PaymentError.REPARK_LOCKOUT.errorType -> {
                            showPaymentError(PaymentError.REPARK_LOCKOUT.errorString)
                        }

                        PaymentError.QUOTE_EXPIRED.errorType -> {
                            showQuoteExpiredDialog()
                        }

                        else -> {
                            // An unrecognised 4xx message hands off to observePayment, which waits
                            // for the result on sessionResult instead.
                            observePayment()
                        }
                    }
                } else {
                    showQuoteError()
                }
            }

            else -> Unit
        }
    }
}

internal fun BaseConfirmPaymentFragment.startPaymentFor(
    zoneId: Long,
    quote: Quote,
    forKind: PaymentItem.PaymentMethodKind?,
    cvv: String?,
    view: View
) {
    // With no quote or no payment options, nothing starts and no message is shown.
    val firstOption = quote.paymentOptions?.firstOrNull() ?: return

    // Show error if payment is required and no payment type was provided.
    val requireCheckout = firstOption.total > 0.0f
    // For example, a total of 5.0 with no kind shows the required-type error. A total of 0 with a
    // "validation" method forces CARD even when no kind was given. A total of 0 without it passes
    // forKind through, and if that is null the elvis below returns silently.
    val outForKind = if (forKind == null && requireCheckout) {
        val errorText =
            resources?.getString(R.string.error_payment_type_required) ?: ""
        showMessageConfigs(MessageConfig.create(errorText))
        return
    } else if (firstOption.total <= 0.0f && firstOption.paymentMethods.contains("validation")) {
        PaymentItem.PaymentMethodKind.CARD
    } else {
        forKind
    } ?: return

    // The payment result is delivered to the fragment's sessionResource observer.
    viewModel.paymentLiveData(zoneId, outForKind, cvv).observe(
        this,
        sessionResource
    )
}
