package io.parking.core.ui.widgets.details

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.util.formatAmount
import app.util.formatDateTime
import app.util.formatRoundedAmount
import com.passportparking.mobile.newhaven.R
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import receipt.FeeRow

/**
 * A list of detail rows: a title, label/value pairs, times, fees and a total. Rows go into
 * feesContainer; callers empty it before setting new items.
 */
class DetailsView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class ItemType { TITLE, STRING, TIME, FEE, TOTAL }

    /** value is a String (TITLE), a Pair of label and text (STRING), a TimeValue (TIME), a Pair
     * of label and AmountValue (FEE) or an AmountValue (TOTAL; null shows no amount). */
    data class Item(val type: ItemType, val value: Any?)

    data class AmountValue(val amount: Float, val currency: String)

    data class TimeValue(val label: String, val time: OffsetDateTime, val timeZone: String)

    val feesContainer = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(feesContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setDetailItems(items: List<Item>) {
        items.forEach { item ->
            val value = item.value
            when (item.type) {
                ItemType.TITLE -> feesContainer.addView(TextView(context).apply {
                    text = value as? String
                    setTypeface(typeface, Typeface.BOLD)
                })
                ItemType.STRING -> (value as Pair<*, *>).let {
                    addRow(R.layout.view_receipt_item, it.first as String?, it.second as String?)
                }
                ItemType.TIME -> (value as TimeValue).let {
                    addRow(R.layout.view_receipt_item, it.label, formatDateTime(it.time, context, ZoneId.of(it.timeZone)))
                }
                ItemType.FEE -> (value as Pair<*, *>).let {
                    val amount = it.second as AmountValue
                    addRow(R.layout.view_receipt_item, it.first as String?,
                        formatRoundedAmount(amount.amount, amount.currency, context))
                }
                ItemType.TOTAL -> (value as AmountValue?).let {
                    addRow(R.layout.view_fee_total_item, context.getString(R.string.fee_total),
                        it?.let { total -> formatAmount(total.amount, total.currency, context) })
                }
            }
        }
    }

    private fun addRow(layoutRes: Int, label: String?, text: String?) {
        feesContainer.addView(FeeRow(context, layoutRes).apply { bind(text ?: "", label ?: "") })
    }
}
