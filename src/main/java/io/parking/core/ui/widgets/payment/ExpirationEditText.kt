/*
 * Provides a numeric expiry field whose text is shaped by DateSlashWatcher and MonthInputFilter,
 * accepting digits and slash only.
 */
package io.parking.core.ui.widgets.payment

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import app.dateinput.DateSlashWatcher
import app.dateinput.MonthInputFilter

class ExpirationEditText(
    context: Context,
    attrs: AttributeSet
) : TextInputEditText(context, attrs) {

    init {
        setInputType(InputType.TYPE_CLASS_NUMBER)
        addTextChangedListener(DateSlashWatcher())
        // Assigning filters replaces any set from XML. The length cap of 5 counts slashes as well
        // as digits.
        setFilters(
            arrayOf<InputFilter>(
                MonthInputFilter(),
                InputFilter.LengthFilter(5)
            )
        )
        keyListener = DigitsKeyListener.getInstance("0123456789/")
    }
}
