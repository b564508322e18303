/*
 * Asks the user to confirm a payment that needs a wallet reload, showing the reload fee in the
 * message, and runs the confirm callback only from the positive button. isExtendingSession picks
 * the positive label and the analytics event names, which separate extending a session from
 * creating one. Analytics events are logged when the dialog is shown, on confirm and on cancel.
 */
package app.payment.confirm

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.AlertBuilder
import app.payment.BaseConfirmPaymentFragment
import com.passportparking.mobile.newhaven.R

internal fun BaseConfirmPaymentFragment.showWalletReloadDialog(
    reloadFee: String,
    confirm: () -> Unit
) {
    // Nothing is shown when the fragment has no activity.
    activity?.let { activity ->
        val alertBuilder = AlertBuilder(activity)
        val inflater = activity.layoutInflater
        // The view is inflated against the fragment's root for layout params but not attached to
        // it. The cast throws if the fragment's view is null or not a ViewGroup.
        val messageView = inflater.inflate(R.layout.view_wallet_reload_alert, view as ViewGroup, false)

        val reloadAlertEvent = if (isExtendingSession) "extend_session_wallet_reload_alert" else "create_session_wallet_reload_alert"
        analytics.logEvent(reloadAlertEvent)

        val walletReloadMessage = messageView.findViewById<TextView>(R.id.walletReloadMessage)

        val confirmEvent =
            if (isExtendingSession) "extend_session_wallet_reload_confirm" else "create_session_wallet_reload_confirm"
        val cancelEvent =
            if (isExtendingSession) "extend_session_wallet_reload_cancel" else "create_session_wallet_reload_cancel"

        alertBuilder.setPositiveButton(
            if (isExtendingSession) resources?.getString(R.string.extend) else resources?.getString(R.string.confirm_payment)
        ) { dialogInterface, _ ->
            analytics.logEvent(confirmEvent)
            // The event is logged and the callback runs before the dialog is dismissed.
            confirm()
            dialogInterface.dismiss()
        }

        alertBuilder.setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, _: Int ->
            analytics.logEvent(cancelEvent)
            dialogInterface.dismiss()
        }

        alertBuilder.setView(messageView).create().show()

        // The message is set after show, on the view reference held from inflation. The fee fills
        // the string's format argument, and null resources leave the text null.
        walletReloadMessage
            .setText(resources?.getString(R.string.wallet_reload_message, reloadFee))
    }
}
