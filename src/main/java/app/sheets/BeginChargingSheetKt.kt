/*
 * Runs the caller's init block on a new builder, then returns the sheet it builds.
 */
package app.sheets

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

fun createBeginChargingSheet(context: Context, init: BeginChargingSheetBuilder.() -> Unit): BottomSheetDialog {
    return BeginChargingSheetBuilder(context).apply(init).build()
}
