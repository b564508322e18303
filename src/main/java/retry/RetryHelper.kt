/*
 * Shows an alert with one button. The button reruns the call named by the view state's retryType
 * on the fragment's view model, and NONE does nothing.
 */
package retry

import activesession.ActiveSessionFragment
import activesession.ActiveSessionViewModel
import activesession.ActiveSessionViewModel.RetryType
import app.dialog.AlertBuilder
import com.passportparking.mobile.newhaven.R

/** After a server error on home: a dialog whose button runs the failed call ([ActiveSessionViewModel.ViewState.retryType]) again. */
object RetryHelper {

    fun retry(fragment: ActiveSessionFragment, viewState: ActiveSessionViewModel.ViewState) {
        // retryType is read once, when the dialog is built. The button reruns that call even if
        // the view state changes before it is tapped.
        val type = viewState.retryType
        AlertBuilder(fragment.requireContext())
            .message(fragment.getString(R.string.error_try_again))
            .positiveButton(R.string.try_again) { _, _ ->
                when (type) {
                    RetryType.INITIAL_DATA -> fragment.viewModel.loadSessions()
                    RetryType.ZONE_DETAILS -> fragment.viewModel.loadZone()
                    RetryType.NONE -> Unit
                }
            }
            .show()
    }
}
