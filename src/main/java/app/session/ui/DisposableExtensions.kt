/*
 * Lets `bag += d` add a Disposable to a bag, and reads an Editable's text trimmed.
 */
package app.session.ui

import android.text.Editable
import disposables.Disposable
import disposables.DisposableBag

operator fun DisposableBag.plusAssign(disposable: Disposable) {
    add(disposable)
}

fun Editable.trimmedString(): String = toString().trim()
