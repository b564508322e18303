/*
 * Inflates the given layout resource into this RelativeLayout, then fills its label and detail
 * text views with a title and value through bindValues.
 */
package app.widgets

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.passportparking.mobile.newhaven.R

class InfoRow(context: Context, rowId: Int) : RelativeLayout(context) {

    init {
        View.inflate(context, rowId, this)
    }

    fun bindValues(title: String, value: String) {
        findViewById<TextView>(R.id.label).text = title
        findViewById<TextView>(R.id.detail).text = value
        invalidate()
    }

}
