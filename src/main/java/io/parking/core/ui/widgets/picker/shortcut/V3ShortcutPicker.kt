package io.parking.core.ui.widgets.picker.shortcut

import android.content.Context
import android.util.AttributeSet

/** The shortcut pills of the v3 duration picker (DurationPickerFragment). */
class V3ShortcutPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ShortcutPicker(context, attrs)
