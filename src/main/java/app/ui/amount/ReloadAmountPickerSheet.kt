/*
 * A bottom sheet wheel of reload amounts is built in init, filled by setOptions, moved by
 * setSelectedIndex and opened by show; the factory at the end runs a caller block on a new picker
 * to make those calls. The wheel's value is an index into the options list, not an amount.
 */
package app.ui.amount

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import app.util.formatRoundedAmount
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.wallet.Offer

/**
 * A bottom sheet with one wheel of a wallet offer's reload amounts; Done passes the index of the
 * chosen amount to setValue.
 */
class ReloadAmountPicker(context: Context, private val setValue: (Int) -> Unit) {

    private val dialog = BottomSheetDialog(context)
    private val picker = NumberPicker(context)

    init {
        val done = Button(context).apply { setText(R.string.done) }
        done.setOnClickListener {
            // The index is handed back before the sheet closes.
            setValue(picker.value)
            dialog.dismiss()
        }
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(picker)
            addView(done)
        })
    }

    fun setOptions(options: List<Offer.ChargeAmount>) {
        // The old labels are cleared before the range changes, so the wheel never holds a label
        // array shorter than its range.
        picker.displayedValues = null
        picker.minValue = 0
        // Three offers give the range 0..2; coerceAtLeast keeps the max from going below 0 for an
        // empty list.
        picker.maxValue = (options.size - 1).coerceAtLeast(0)
        picker.displayedValues = options.map { formatRoundedAmount(it.amount, it.currency, picker.context) }.toTypedArray()
        picker.wrapSelectorWheel = false
    }

    fun setSelectedIndex(index: Int) {
        picker.value = index
    }

    fun show() = dialog.show()
}

/**
 * The block runs on the new picker before it is returned, so the caller can set options and a
 * selection and then call show.
 */
fun reloadAmountPickerSheet(context: Context, setValue: (Int) -> Unit, updatePicker: ReloadAmountPicker.() -> Unit) =
    ReloadAmountPicker(context, setValue).apply(updatePicker)
