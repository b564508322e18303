package app.ui.base

import o2.b_2
import o2.c_2
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction

/**
 * The three builders differ only in the handler type passed to pushChangeHandler and popChangeHandler; every call creates fresh
 * instances.
 */
abstract class TransitionFactory {

    fun createDefaultTransaction(controller: Controller): RouterTransaction =
            RouterTransaction.with(controller)
                .pushChangeHandler(b_2())
                .popChangeHandler(b_2())

    fun createSecondaryTransaction(controller: Controller): RouterTransaction =
        RouterTransaction.with(controller)
            .pushChangeHandler(c_2())
            .popChangeHandler(c_2())

    fun createTertiaryTransaction(controller: Controller): RouterTransaction =
        RouterTransaction.with(controller)
            .pushChangeHandler(o2.e_2())
            .popChangeHandler(o2.e_2())
}
