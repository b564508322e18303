package app.common

/** Does nothing; names the branches that deliberately do nothing. */
fun noOp() = Unit
