/*
 * Builds a cancelable Material bottom sheet dialog whose content comes from the begin-charging
 * layout resource.
 */
package app.sheets

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.passportparking.mobile.newhaven.R

class BeginChargingSheetBuilder(private val context: Context) {

    fun build(): BottomSheetDialog = BottomSheetDialog(context).apply {
        setCancelable(true)
        setContentView(R.layout.view_begin_charging_bottom_sheet)
    }
}
