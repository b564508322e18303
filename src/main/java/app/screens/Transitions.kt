package app.screens

import com.bluelinelabs.conductor.RouterTransaction
import o2.c_2

/**
 * animate affects only the push handler. Pop always uses c_2's defaults.
 */
fun RouterTransaction.withDefaultTransitions(animate: Boolean = true) = this
  .pushChangeHandler(c_2(animate))
  .popChangeHandler(c_2())
