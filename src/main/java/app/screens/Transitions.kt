package app.screens

import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler

/**
 * animate affects only the push handler. Pop always uses HorizontalChangeHandler's defaults.
 */
fun RouterTransaction.withDefaultTransitions(animate: Boolean = true) = this
  .pushChangeHandler(HorizontalChangeHandler(animate))
  .popChangeHandler(HorizontalChangeHandler())
