/*
 * Shows a dialog for entering a validation code on the payment confirmation fragment, checks the
 * code's format locally and then requests a quote for it from the view model.
 * showValidationCodeDialog inflates and shows the dialog. bindValidationViews colours it and
 * collects its views, setUpDialogListeners wires typing, clear, cancel and confirm, and
 * observeValidationResult drives the spinner, the confirm button and the error text from the
 * request's status. The fragment's isCommercialZone flag is shared across these steps: cancel sets
 * it, a loading emission clears it, and success reads it.
 */
package app.payment.confirm

import android.app.Activity
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.dialog.AlertBuilder
import message.MessageConfig
import message.MessageHost
import app.payment.BaseConfirmPaymentFragment
import app.session.ui.addIfNotNull
import app.session.ui.throttledClicks
import app.ui.binding.ValidationCodeEntryBinding
import app.util.isAlphanumeric
import com.google.android.material.textfield.TextInputLayout
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Status

internal fun BaseConfirmPaymentFragment.observeValidationResult(
    code: String,
    alertDialog: AlertDialog,
    activity: Activity,
    textEntry: TextInputLayout,
    confirm: Button,
    progressIndicator: ProgressBar
) {
    // Each confirm tap calls requestQuote again and adds another observer, tied to the fragment's
    // lifecycle, on the returned LiveData.
    val quoteResponse = viewModel.requestQuote(code)

    quoteResponse.observe(this, { response ->
        when (response.status) {
            Status.SUCCESS -> {
                // A success is applied only while the flag is false. After cancel sets it to true,
                // a success is ignored unless a new LOADING emission has reset the flag.
                if(!isCommercialZone){
                    // A success with null data does nothing, and the dialog stays open.
                    response.data?.let { quote ->
                        viewModel.setQuoteId(quote.id)
                        viewModel.setValidatedCode(code)
                        alertDialog.dismiss()

                        val validCodeMessage = activity.resources.getString(R.string.code_is_valid, code)

                        MessageHost(activity).setConfig(MessageConfig.fromText(validCodeMessage)).show()
                    }
                }
            }
            Status.LOADING -> {
                // While loading, touching outside does not cancel the dialog. INVISIBLE keeps the
                // confirm button's space in the layout, so the spinner replaces it without
                // shifting the layout.
                alertDialog.setCanceledOnTouchOutside(false)
                progressIndicator.visibility = View.VISIBLE
                confirm.visibility = View.INVISIBLE

                isCommercialZone = false
            }
            Status.ERROR -> {
                // The dialog stays open on error, and confirm is shown again so the user can
                // retry.
                progressIndicator.visibility = View.INVISIBLE
                confirm.visibility = View.VISIBLE

                textEntry.error = activity.resources.getString(R.string.error_invalid_validation_code)
            }
        }
    })
}

internal fun BaseConfirmPaymentFragment.showValidationCodeDialog() {
    activity?.let { activity ->
        val alertBuilder = AlertBuilder(activity)
        val alertView = ValidationCodeEntryBinding.inflate(activity.layoutInflater)

        val alertDialog = alertBuilder.setView(alertView.root)
            .create()

        // The dialog is shown before its views are bound, so the views are styled and wired after
        // they are on screen.
        alertDialog.show()

        analytics.logEvent("create_session_validation")

        bindValidationViews(alertView, alertDialog, activity)
    }
}

internal fun BaseConfirmPaymentFragment.bindValidationViews(
    alertView: ValidationCodeEntryBinding,
    alertDialog: AlertDialog,
    activity: Activity
) {

    ImageViewCompat.setImageTintList(alertView.titleImage, ColorStateList.valueOf(buttonColor))
    alertView.buttonCancel.setTextColor(buttonColor)
    alertView.buttonConfirm.setTextColor(buttonColor)

    // requireArguments throws IllegalStateException if the fragment has no arguments bundle. A
    // missing key reads as false.
    if (requireArguments().getBoolean("isCommercialZoneSelected")) {
        alertView.underline.setBackgroundColor(ContextCompat.getColor(activity, R.color.black))
        alertView.validationCodeTitle.setTextColor(ContextCompat.getColor(activity, R.color.black))
    }

    val textEntry = alertView.validationCodeEditText
    val textLayout = alertView.validationTextInputLayout
    val clearTextButton = alertView.clearButton
    val confirm = alertView.buttonConfirm
    val cancel = alertView.buttonCancel
    val progressIndicator = alertView.progressBar

    setUpDialogListeners(
        textEntry,
        textLayout,
        clearTextButton,
        confirm,
        activity,
        alertDialog,
        cancel,
        progressIndicator
    )
}

internal fun BaseConfirmPaymentFragment.setUpDialogListeners(
    textEntry: EditText,
    textLayout: TextInputLayout,
    clearTextButton: ImageView,
    confirm: Button,
    activity: Activity,
    alert: AlertDialog,
    cancel: Button,
    progressIndicator: ProgressBar
) {
    textEntry.addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // before == 0 means no characters were replaced, so typing clears the error while
            // deleting keeps it. For example, adding a letter clears the error, but backspace does
            // not.
            if (before == 0) {
                textLayout.error = ""
            }
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    })

    clearTextButton.setOnClickListener {
        clearTextEntry(textEntry, textLayout, it)
    }

    cancel.setOnClickListener {
        onCancelClicked(alert, activity, it)
    }

    // The click subscription is added to subscriptions only when it is non-null.
    subscriptions addIfNotNull confirm.throttledClicks().subscribe {
        // Outside-touch cancel is re-enabled on every tap. A following LOADING emission turns it
        // off again.
        alert.setCanceledOnTouchOutside(true)
        textEntry.text.toString().let {
            // Only text that passes isAlphanumeric reaches the quote request. Any other text gets
            // the invalid-code error without a request.
            if (isAlphanumeric(it)) {
                observeValidationResult(it, alert, activity, textLayout, confirm, progressIndicator)
            } else {
                showValidationError(
                    textLayout,
                    activity.resources.getString(R.string.error_invalid_validation_code)
                )
                progressIndicator.visibility = View.INVISIBLE
                confirm.visibility = View.VISIBLE
            }
        }
    }
}

private fun clearTextEntry(textEntry: EditText, textLayout: TextInputLayout, it: View?) {
    // Clearing removes characters, so the watcher sees before > 0 and does not reset the error.
    // That is why it is cleared explicitly here.
    textEntry.text.clear()
    textLayout.error = ""
}

private fun BaseConfirmPaymentFragment.onCancelClicked(alert: AlertDialog, activity: Activity, it: View?) {
    // The flag is set before dismissing, so a quote success that arrives later is not applied.
    isCommercialZone = true

    alert.dismiss()
    MessageHost(activity).setConfig(MessageConfig.fromText(activity.resources.getString(R.string.no_code_validated))).show()
}

internal fun BaseConfirmPaymentFragment.showValidationError(textLayout: TextInputLayout, s: String?) {
    if (requireArguments().getBoolean("isCommercialZoneSelected")) {
        // The text appearance is set before the error text, so this error is drawn in the
        // commercial style.
        textLayout.setErrorTextAppearance(R.style.TextStyleSmall_TextInputCommercialError)
    }
    textLayout.error = s
}
