package io.parking.core.ui.widgets.codeentry

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.CodeBinding
import com.passportparking.mobile.newhaven.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A row of codeLength cells that mirrors a code typed elsewhere, one character a cell.
 * codeChanges() emits every code set; clear() empties the cells without emitting, so the error
 * shown for a wrong code is not cleared by the entry it empties.
 */
class CodeField(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private val cells: List<CodeBinding>
    private val changes = PublishSubject.create<String>()
    private var code = ""
    private var error = false

    init {
        orientation = HORIZONTAL
        val codeLength = context.theme.obtainStyledAttributes(attrs, R.styleable.CodeField, 0, 0).run {
            try {
                getInt(R.styleable.CodeField_codeLength, DEFAULT_LENGTH)
            } finally {
                recycle()
            }
        }
        val inflater = LayoutInflater.from(context)
        cells = List(codeLength) { CodeBinding.inflate(inflater, this, true) }
        render()
    }

    fun codeChanges(): Observable<String> = changes

    fun setCode(value: String) {
        code = value.take(cells.size)
        render()
        changes.onNext(code)
    }

    fun clear() {
        code = ""
        render()
    }

    fun setError(value: Boolean) {
        error = value
        render()
    }

    private fun render() {
        cells.forEachIndexed { index, cell ->
            cell.codeText.text = code.getOrNull(index)?.toString() ?: ""
            cell.codeImage.show(filled = index < code.length, error = error)
        }
    }

    companion object {
        private const val DEFAULT_LENGTH = 4
    }
}
