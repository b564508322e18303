package io.parking.core.ui.widgets.time

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.TimeSectionBinding
import app.util.formatDateTime
import com.passportparking.mobile.newhaven.R
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId

/** The toggle row that shows and hides the zone and space rows below the times. */
val TimeSectionBinding.dwellLayout: View get() = childVisibilityToggleButton

/**
 * The zone, space or vehicle and start and end time rows of a quote (view_time). The zone and
 * space rows can be folded away behind the toggle row while [canToggle] is on.
 */
class TimeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val viewTimeBinding = TimeSectionBinding.inflate(LayoutInflater.from(context), this, true)

    /** Set once the confirm screen has checked, after the first layout, whether it scrolls. */
    var allViewsAreInitialized = false
    var canToggle = true

    var zoneNameLabel: String? by label { viewTimeBinding.zone.label }
    var zoneName: String? by label { viewTimeBinding.zone.value }
    var zoneNumberLabel: String? by label { viewTimeBinding.zoneNumber.label }
    var zoneNumber: String? by label { viewTimeBinding.zoneNumber.value }
    var spaceOrLPNlabel: String? by label { viewTimeBinding.spaceVehicle.label }
    var spaceOrLPN: String? by label { viewTimeBinding.spaceVehicle.value }

    var timezone: String? = null
        set(value) { field = value; showTimes() }
    var startTime: OffsetDateTime? = null
        set(value) { field = value; showTimes() }
    var endTime: OffsetDateTime? = null
        set(value) { field = value; showTimes() }

    init {
        orientation = VERTICAL
        viewTimeBinding.startTime.label.setText(R.string.start_time)
        viewTimeBinding.endTime.label.setText(R.string.end_time)
        viewTimeBinding.dwellLayout.setOnClickListener {
            if (canToggle) showDetails(viewTimeBinding.container.visibility != View.VISIBLE)
        }
    }

    /** Quick park sessions can be edited from here; the edit row shows only when it is on. */
    fun setQuickParkEnabled(enabled: Boolean) {
        viewTimeBinding.editParking.root.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /** The rows don't fit: they are folded away behind the toggle row. */
    fun showMore() {
        if (canToggle) showDetails(false)
    }

    private fun showDetails(show: Boolean) {
        viewTimeBinding.container.visibility = if (show) View.VISIBLE else View.GONE
        viewTimeBinding.timeHeader.setText(if (show) R.string.show_less else R.string.show_more)
        viewTimeBinding.toggleIcon.rotation = if (show) 180f else 0f
    }

    private fun showTimes() {
        val zoneId = timezone?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
        viewTimeBinding.startTime.value.text = startTime?.let { formatDateTime(it, context, zoneId) }
        viewTimeBinding.endTime.value.text = endTime?.let { formatDateTime(it, context, zoneId) }
    }

    private fun label(view: () -> android.widget.TextView) = object : kotlin.properties.ReadWriteProperty<Any?, String?> {
        override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>) = view().text?.toString()
        override fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: String?) { view().text = value }
    }
}
