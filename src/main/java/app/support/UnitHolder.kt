/*
 * Top-level shared reference to the Kotlin Unit singleton.
 */
package app.support

val unit = Unit
