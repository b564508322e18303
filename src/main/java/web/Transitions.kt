package web

import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler

/** Fades the pushed screen in, and out again when it is popped. */
fun fadeInBasicTransition(transaction: RouterTransaction): RouterTransaction =
    transaction.pushChangeHandler(FadeChangeHandler()).popChangeHandler(FadeChangeHandler())
