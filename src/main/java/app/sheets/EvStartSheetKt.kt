/*
 * Runs the init block on a new builder that holds the start callback, then builds the sheet.
 */
package app.sheets

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

fun createEvStartSheet(context: Context, callback: () -> Unit, init: EvStartSheetBuilder.() -> Unit): BottomSheetDialog {
  return EvStartSheetBuilder(context, callback).apply(init).build()
}
