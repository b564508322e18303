package io.parking.core.ui.scenes.splash

/**
 * Error callback usable as a function value; it only logs the throwable.
 */
object ErrorLogAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        xj.a_2.d(throwable)
    }
}
