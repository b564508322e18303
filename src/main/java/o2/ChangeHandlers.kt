package o2

/*
 * The project's names for Conductor's change handlers (com.bluelinelabs.conductor.changehandler),
 * in the package's alphabetical order: b_2 Fade, c_2 Horizontal, d_2 SimpleSwap, e_2 Vertical.
 */
typealias b_2 = com.bluelinelabs.conductor.changehandler.FadeChangeHandler
typealias c_2 = com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
typealias d_2 = com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
typealias e_2 = com.bluelinelabs.conductor.changehandler.VerticalChangeHandler
