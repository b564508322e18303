package app.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert dialogs: Material alert dialogs in the app's theme, with short chained setters. */
open class AlertBuilder(context: Context) : MaterialAlertDialogBuilder(context) {

    fun title(title: CharSequence?) = apply { setTitle(title) }

    fun message(message: CharSequence?) = apply { setMessage(message) }

    fun cancelable(cancelable: Boolean) = apply { setCancelable(cancelable) }

    fun positiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener) =
        apply { setPositiveButton(text, listener) }
}

typealias AlertDialogBuilder = AlertBuilder
