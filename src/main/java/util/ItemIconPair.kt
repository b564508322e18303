/*
 * ItemIconPair is only a second name for Kotlin's Pair.
 */
package util

typealias ItemIconPair<A, B> = Pair<A, B>
