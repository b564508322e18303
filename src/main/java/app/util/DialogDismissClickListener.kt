/*
 * Click listener that closes the given AlertDialog when its view is tapped.
 */
package app.util

import android.view.View

import androidx.appcompat.app.AlertDialog

class DialogDismissClickListener constructor(private val dialog: AlertDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
