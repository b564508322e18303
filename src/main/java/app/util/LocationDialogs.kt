/*
 * Shows two dialogs built with AlertBuilder from inflated layouts: a disclaimer that runs a
 * callback once Continue is tapped, and a prompt that can open the system location settings.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.Button

import com.passportparking.mobile.newhaven.R

import app.dialog.AlertBuilder

fun showDisclaimerDialog(
    context: Context,
    accepted: Boolean?,
    callback: () -> Unit,
) {
    // Continue straight away without showing the disclaimer
    if(accepted == false) {
        callback()
        return
    }

    // A null or true flag both fall through to show the dialog; only false skips it.
    val inflater = LayoutInflater.from(context)
    val builder = AlertBuilder(context)
    val view = inflater.inflate(R.layout.view_disclaimer_dialog, null)
    val dialog = builder.setView(view).create()
    dialog.show()

    // The callback runs only from the Continue button, after the dialog is dismissed, so closing
    // the dialog any other way never calls it.
    view?.findViewById<Button>(R.id.continueButton)?.setOnClickListener {
        dialog.dismiss()
        callback()
    }
}

fun showLocationDialog(context: Context) {
    val inflater = LayoutInflater.from(context)
    val builder = AlertBuilder(context)
    val view = inflater.inflate(R.layout.view_enable_location, null)
    val dialog = builder.setView(view).create()
    dialog.show()
    view.findViewById<Button>(R.id.buttonConfirm)?.setOnClickListener {
        context.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        dialog.dismiss()
    }
    view.findViewById<Button>(R.id.buttonCancel)?.setOnClickListener {
        dialog.dismiss()
    }
}
