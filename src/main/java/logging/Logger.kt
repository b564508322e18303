/*
 * Thin wrappers over Timber's static calls. Nothing is written until a tree is planted with
 * setViewTree. debug and both log overloads write at debug level, and i writes at info. error,
 * logError and logException with the same arguments all write at error level.
 */
package logging

import timber.log.Timber

/**
 * The app's log, written through Timber to the trees planted in it.
 */
object Logger {

    fun setViewTree(tree: Timber.Tree) {
        // Timber keeps every planted tree, so planting twice sends each line to both trees.
        Timber.plant(tree)
    }

    fun debug(message: String) {
        Timber.d(message)
    }

    fun i(message: String) {
        Timber.i(message)
    }

    fun log(message: String) {
        Timber.d(message)
    }

    fun log(tag: String, message: String) {
        // Timber's tag applies only to the log call that follows it.
        Timber.tag(tag).d(message)
    }

    fun error(message: String) {
        Timber.e(message)
    }

    fun error(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun error(throwable: Throwable, message: String) {
        Timber.e(throwable, message)
    }

    fun error(throwable: Throwable, tag: String, message: String) {
        Timber.tag(tag).e(throwable, message)
    }

    fun logError(message: String) {
        Timber.e(message)
    }

    fun logError(throwable: Throwable, message: String) {
        Timber.e(throwable, message)
    }

    fun logException(throwable: Throwable, message: String) {
        Timber.e(throwable, message)
    }
}
