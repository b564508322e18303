/*
 * Logs any throwable at error level through Timber when called as a function.
 */
package io.parking.core.ui.scenes.splash

import timber.log.Timber

object ErrorLogAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
