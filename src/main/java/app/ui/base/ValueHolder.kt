/*
 * Wraps a single nullable value of any type, and is open so subclasses can extend it.
 */
package app.ui.base

open class ValueHolder<T>(val value: T?)
