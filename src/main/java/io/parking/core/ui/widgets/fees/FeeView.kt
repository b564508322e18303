/*
 * Renders a titled table of fee rows from LineItem values. Callers pass a currency code and a
 * list, and a total row is appended. The list is sorted by each type's order, then refreshFees
 * rebuilds one FeeRow per item inside the inflated feesContainer. The title comes from a styled
 * attribute at inflation, and currencyCode is stored so later refreshes format amounts the same
 * way.
 */
package io.parking.core.ui.widgets.fees

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import com.passportparking.mobile.newhaven.R
import app.util.formatAmount
import app.util.formatRoundedAmount
import io.parking.core.data.lineitem.LineItem
import receipt.FeeRow
import app.controller.StyleableAttrs
import java.util.Locale

class FeeView(
    context: Context,
    attrs: AttributeSet
) : TableLayout(context, attrs) {

    /**
     * Inflates the layout before reading the attribute, because the title setter looks up
     * headerText among the inflated views.
     */
    init {
        View.inflate(getContext(), R.layout.view_fees, this)
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.feeView, 0, 0).run {
            try {
                title = getString(0)
            } finally {
                recycle()
            }
        }
    }

    var title: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.headerText).text = value
        }

    private var fees: List<LineItem>? = null
    private var currencyCode: String = "USD"

    /**
     * Uppercases with the root locale so the match does not depend on the device language; a type
     * string with no matching constant makes valueOf throw IllegalArgumentException.
     */
    private fun parseType(lineItem: LineItem) =
        FeeType.valueOf(lineItem.type.uppercase(Locale.ROOT))

    /**
     * order fixes row position after sorting, and both totals use 99 to sit last. Types sharing a
     * value, such as VALIDATION and DISCOUNT at 4, keep their input order because sortedBy is
     * stable.
     */
    enum class FeeType(val displayName: Int, val layoutRes: Int, val order: Int) {
        FEE(R.string.fee_parking, R.layout.view_receipt_item, 0),
        SURCHARGE(R.string.fee_surcharge, R.layout.view_receipt_item, 1),
        TAX(R.string.fee_tax, R.layout.view_receipt_item, 2),
        CONVENIENCE(R.string.fee_convenience, R.layout.view_receipt_item, 3),
        VALIDATION(R.string.fee_validation, R.layout.view_receipt_item, 4),
        DISCOUNT(R.string.fee_validation, R.layout.view_receipt_item, 4),
        ORIGINAL(R.string.fee_original, R.layout.view_receipt_item, 5),
        SMS(R.string.fee_sms, R.layout.view_receipt_item, 6),
        TOTAL(R.string.fee_total, R.layout.view_fee_total_item, 99),
        WALLET_FUNDS(R.string.wallet_funds_payment, R.layout.view_receipt_item, 0),
        WALLET_BALANCE(R.string.wallet_balance_payment, R.layout.view_receipt_item, 1),
        WALLET_TOTAL(R.string.wallet_total_payment, R.layout.view_fee_total_item, 99)
    }

    private fun setFees(fees: List<LineItem>) {
        this.fees = fees
        refreshFees()
    }

    fun setFeesWithTotal(currencyCode: String, fees: List<LineItem>, total: Float?) {
        this.currencyCode = currencyCode
        // The total row is named by the enum constant, so parseType maps it back to TOTAL. For
        // example, tax then fee with total 5.0 sorts to fee (0), tax (2), total (99). A null total
        // adds no row.
        setFees(fees.toMutableList().apply {
            total?.also { add(LineItem(FeeType.TOTAL.toString(), it)) }
        }.sortedBy { parseType(it).order })
    }

    fun setFeesWithWalletTotal(currencyCode: String, fees: List<LineItem>, amount: Float) {
        this.currencyCode = currencyCode
        setFees(fees.toMutableList().apply {
            add(LineItem(FeeType.WALLET_TOTAL.toString(), amount))
        }.sortedBy { parseType(it).order })
    }

    /**
     * Clears the container first so repeated calls replace rows instead of appending. Only TOTAL
     * amounts use formatAmount; every other type, WALLET_TOTAL included, uses formatRoundedAmount.
     */
    fun refreshFees() {
        findViewById<LinearLayout>(R.id.feesContainer).removeAllViews()

        fees?.forEach { lineItem ->
            val type = parseType(lineItem)
            FeeRow(context, type.layoutRes).apply {
                bind(
                    if (type == FeeType.TOTAL) {
                        formatAmount(lineItem.amount, currencyCode, this@FeeView.context)
                    } else {
                        formatRoundedAmount(lineItem.amount, currencyCode, this@FeeView.context)
                    },
                    this@FeeView.context.getString(type.displayName)
                )
            }.let {
                findViewById<LinearLayout>(R.id.feesContainer).addView(it)
            }
        }
    }

}
