package receipt

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.passportparking.mobile.newhaven.R

/** One row of a fee table: the fee's name and its formatted amount, inflated from layoutRes. */
class FeeRow(context: Context, layoutRes: Int) : LinearLayout(context) {

    init {
        View.inflate(context, layoutRes, this)
    }

    fun bind(amount: String, label: String) {
        findViewById<TextView>(R.id.feeLabel).text = label
        findViewById<TextView>(R.id.feeAmount).text = amount
    }
}
