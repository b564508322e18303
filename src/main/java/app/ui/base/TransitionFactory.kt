/*
 * Builds Conductor router transactions for a controller, each using the same animation for push
 * and pop. The default builder uses a fade, the secondary a horizontal slide and the tertiary a
 * vertical slide. The class is abstract but declares no abstract members, so subclasses inherit
 * the three builders as they are.
 */
package app.ui.base

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler

/**
 * The three builders differ only in the handler type passed to pushChangeHandler and popChangeHandler; every call creates fresh
 * instances.
 */
abstract class TransitionFactory {

    /**
     * The controller fades in when pushed and fades out when popped.
     */
    fun createDefaultTransaction(controller: Controller): RouterTransaction =
            RouterTransaction.with(controller)
                .pushChangeHandler(FadeChangeHandler())
                .popChangeHandler(FadeChangeHandler())

    fun createSecondaryTransaction(controller: Controller): RouterTransaction =
        RouterTransaction.with(controller)
            .pushChangeHandler(HorizontalChangeHandler())
            .popChangeHandler(HorizontalChangeHandler())

    fun createTertiaryTransaction(controller: Controller): RouterTransaction =
        RouterTransaction.with(controller)
            .pushChangeHandler(VerticalChangeHandler())
            .popChangeHandler(VerticalChangeHandler())
}
