/*
 * Shows a parking-duration picker in minutes that can be driven by hour and minute plus/minus
 * counters, by rate shortcuts, or by callers through setDuration. Every path ends in setDuration,
 * which clamps the value and posts it to the duration LiveData. Its observer, tied to the view
 * lifecycle, then redraws the counters and button states and pushes the value to the shortcut
 * picker. Settings arrive as fragment arguments built by newInstance. onViewCreated must read the
 * increments before the counters or shortcuts are set up, because the bounds and the initial
 * duration both come from them.
 */
package duration.picker

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ui.base.BaseController
import app.ui.binding.RateDurationBinding
import app.util.capitalize
import com.passportparking.mobile.newhaven.R
import crash.crashReporter
import io.parking.core.data.rate.Rate
import io.parking.core.ui.widgets.picker.shortcut.V3ShortcutPicker
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import message.MessageConfig
import platform.Platform
import itempicker.ItemPicker as ShortcutPicker

class DurationPickerFragment : BaseController() {
    private var _binding: RateDurationBinding? = null
    /**
     * The !! makes any access outside the span from onCreateView to onDestroyView throw
     * NullPointerException.
     */
    private val binding: RateDurationBinding get() = _binding!!
    private var shortcutPicker: V3ShortcutPicker? = null
    /**
     * Assigned in onViewCreated from the arguments, in minutes; the first and last entries serve
     * as the bounds, so the array is expected in ascending order.
     */
    private lateinit var increments: LongArray
    /**
     * Both bounds stay 0 until setupCounters runs, so a setDuration call before then, while
     * increments is not yet set, clamps any value to 0.
     */
    private var minDuration = 0L
    private var maxDuration = 0L
    private enum class CounterUnit {
        HOURS,
        MINUTES
    }

    /**
     * The LiveData belongs to the fragment rather than the view, so after the view is recreated
     * the new observer receives the last posted value again.
     */
    private var duration: MutableLiveData<Long?> = MutableLiveData(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RateDurationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so no reference to the old view's widgets survives the view.
        shortcutPicker = null
        _binding = null
        super.onDestroyView()
    }

    fun setDuration(duration: Long) {
        // The value is clamped to the bounds taken from increments, unless the increments are known
        // to be empty. postValue delivers it later on
        // the main thread, so duration.value may still hold the old value right after this call.
        this.duration.postValue(
            if (::increments.isInitialized && increments.isEmpty()) duration
            else duration.coerceIn(minDuration, maxDuration)
        )
    }

    fun getDuration(): MutableLiveData<Long?> = duration

    private val durationObserver = Observer<Long?> { onDurationChanged(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner removes the observer automatically when the view is
        // destroyed.
        duration.observe(viewLifecycleOwner, durationObserver)

        // reads the increments once only to report a malformed argument
        try {
            arguments?.getLongArray(INCREMENTS)
        } catch (e: Exception) {
            Platform.crashReporter.recordException(e)
        }
        val incs: LongArray = arguments?.getLongArray(INCREMENTS) ?: longArrayOf()
        increments = incs
        // With no increments both counters are removed from the layout, and the duration can then
        // come only from shortcuts or from setDuration.
        if (incs.isNotEmpty()) setupCounters(view)
        else {
            binding.hoursCounter.root.visibility = View.GONE
            binding.minutesCounter.root.visibility = View.GONE
        }
        setupShortcuts(view)
        setupShortcutListener(view)
    }

    private val hoursClickListener: View.OnClickListener = View.OnClickListener { onHoursClick(it) }
    private val minutesClickListener: View.OnClickListener = View.OnClickListener { onMinutesClick(it) }

    private fun setupCounters(view: View) {
        binding.hoursCounter.counterTitle.text = resources.getQuantityString(R.plurals.hrStr, 23).capitalize()
        binding.minutesCounter.counterTitle.text = resources.getQuantityString(R.plurals.minuteStr, 59).capitalize()
        binding.hoursCounter.minusButton.setOnClickListener(hoursClickListener)
        binding.hoursCounter.plusButton.setOnClickListener(hoursClickListener)
        binding.minutesCounter.minusButton.setOnClickListener(minutesClickListener)
        binding.minutesCounter.plusButton.setOnClickListener(minutesClickListener)
        // Also sets the bounds used for clamping; for increments [15, 30, 60, 120] the duration is
        // held between 15 and 120 and starts at 15.
        minDuration = increments.first()
        maxDuration = increments.last()
        setDuration(minDuration)

        if (arguments?.getBoolean(isCommercialZoneSelected) == true) {
            val minusCommercialDrawable = ResourcesCompat.getDrawable(
                resources, R.drawable.counter_minus_commercial, null
            )
            val plusCommercialDrawable = ResourcesCompat.getDrawable(
                resources, R.drawable.counter_plus_commercial, null
            )
            val commercialDashedLine = ResourcesCompat.getDrawable(
                resources, R.drawable.dashed_line_commercial, null
            )
            binding.hoursCounter.minusImage.setImageDrawable(minusCommercialDrawable)
            binding.hoursCounter.plusImage.setImageDrawable(plusCommercialDrawable)
            binding.hoursCounter.counterUnderline.background = commercialDashedLine
            binding.minutesCounter.minusImage.setImageDrawable(minusCommercialDrawable)
            binding.minutesCounter.plusImage.setImageDrawable(plusCommercialDrawable)
            binding.minutesCounter.counterUnderline.background = commercialDashedLine
        }

        // Alpha 0 hides the counters but keeps their space in the layout.
        if (arguments?.getBoolean(HIDE_COUNTERS) == true) {
            binding.hoursCounter.root.alpha = 0f
            binding.minutesCounter.root.alpha = 0f
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onDurationChanged(duration: Long?) {
        // The LiveData starts as null, and nothing is drawn until the first value is posted.
        duration ?: return
        shortcutPicker?.setDuration(duration)

        // The value is split into whole hours and the remaining minutes, so 95 shows as 1 and 35.
        val hours = TimeUnit.MINUTES.toHours(duration)
        val minutes = duration % 60

        binding.hoursCounter.counterValue.text = "$hours"
        binding.minutesCounter.counterValue.text = "$minutes"

        val hourss = TimeUnit.MINUTES.toHours(duration)
        // The hour buttons compare whole hours; with bounds 15 and 240 and a duration of 95, hour
        // 1 lies between 0 and 4, so both buttons stay enabled.
        val hoursDec = hourss > TimeUnit.MINUTES.toHours(minDuration)
        val hoursInc = hourss < TimeUnit.MINUTES.toHours(maxDuration)
        updateHoursButtons(enableDecrement = hoursDec, enableIncrement = hoursInc)

        // The minute buttons compare exact minutes against the bounds.
        val minutesDec = duration > minDuration
        val minutesInc = duration < maxDuration
        updateMinutesButtons(enableDecrement = minutesDec, enableIncrement = minutesInc)

        if (duration == maxDuration) showMaxTimeReached()
    }

    private fun showMaxTimeReached() {
        // Returns quietly if the view is gone or the layout has no such card.
        val card = view?.findViewById<CardView>(R.id.maxTimeReached) ?: return
        card.visibility = View.VISIBLE
        // The card hides again after the delay from MessageConfig; each call that reaches the
        // maximum schedules its own hide.
        card.postDelayed({ hideMaxTimeReached(card) }, MessageConfig().toMillis())
    }

    private fun hideMaxTimeReached(card: CardView) {
        // INVISIBLE keeps the card's space in the layout, unlike GONE.
        card.visibility = View.INVISIBLE
    }

    private fun setupShortcuts(view: View) {
        val shortcuts: ArrayList<Rate.Shortcut> = arguments?.getParcelableArrayList(SHORTCUTS) ?: arrayListOf()
        if (shortcuts.isNotEmpty()) {
            // The field is set only when shortcuts exist, so onDurationChanged updates the picker
            // only in that case.
            shortcutPicker = binding.shortcutPicker
            binding.shortcutPicker.setShortcuts(
                data = shortcuts,
                isCommercialZoneSelected = arguments?.getBoolean(isCommercialZoneSelected) == true
            )
            // Without increments, the first shortcut supplies the starting duration; with
            // increments, setupCounters has already set it to the minimum.
            if (increments.isEmpty()) setDuration(shortcuts.first().duration)
        } else {
            binding.shortcutPicker.visibility = View.GONE
        }
    }

    private fun setupShortcutListener(view: View) {
        binding.shortcutPicker.setListener(object : ShortcutPicker.Listener<Rate.Shortcut> {
            override fun onCleared() {}

            // The clearing callback does nothing, so the last duration is kept.
            override fun onItemSelected(item: Rate.Shortcut) { setDuration(item.duration) }
        })
    }

    private fun onHoursClick(view: View) = when (view.id) {
        R.id.minusButton -> decrement(CounterUnit.HOURS)
        R.id.plusButton -> increment(CounterUnit.HOURS)
        else -> Unit
    }

    private fun onMinutesClick(view: View) = when (view.id) {
        R.id.minusButton -> decrement(CounterUnit.MINUTES)
        R.id.plusButton -> increment(CounterUnit.MINUTES)
        else -> Unit
    }

    /**
     * With increments [15, 30, 60, 90, 120], plus on the hour counter moves 30 to 90 through an
     * exact match, but from 90 nothing at or above 150 exists, so it moves to 120. A current value
     * not found in the array gives an index of -1, which the minute step turns into the first
     * increment.
     */
    private fun increment(counter: CounterUnit) {
        val current = duration.value!!
        val incs = increments
        val index = incs.indexOf(current)
        // Stops at the last increment, so the value never goes past the upper bound.
        if (index >= incs.lastIndex) return
        val i = when (counter) {
            CounterUnit.HOURS -> incs.indexOf(current + 60)
            CounterUnit.MINUTES -> index + 1
        }
        // move to the matching increment when there is one
        if (i != -1) { setDuration(incs[i]); return }
        // no exact match: first increment a full hour on, else the upper bound
        when (counter) {
            CounterUnit.HOURS -> {
                val x = incs.indexOfFirst { it >= current + 60 }
                if (x != -1) setDuration(incs[x])
                else setDuration(maxDuration)
            }
            CounterUnit.MINUTES -> setDuration(maxDuration)
        }
    }

    /**
     * Mirror of increment. The guard also stops a current value that is not in the array, since
     * its index is -1; from 120 in [15, 30, 60, 90, 120], minus on the hour counter reaches 60
     * exactly.
     */
    private fun decrement(counter: CounterUnit) {
        val current = duration.value!!
        val incs = increments
        val index = incs.indexOf(current)
        if (index <= 0) return
        val i = when (counter) {
            CounterUnit.HOURS -> incs.indexOf(current - 60)
            CounterUnit.MINUTES -> index - 1
        }
        // move to the matching increment when there is one
        if (i != -1) { setDuration(incs[i]); return }
        // no exact match: last increment a full hour back, else the lower bound
        when (counter) {
            CounterUnit.HOURS -> {
                val x = incs.indexOfLast { it <= current - 60 }
                if (x != -1) setDuration(incs[x])
                else setDuration(minDuration)
            }
            CounterUnit.MINUTES -> setDuration(minDuration)
        }
    }

    private fun updateHoursButtons(enableDecrement: Boolean, enableIncrement: Boolean) {
        binding.hoursCounter.minusButton.isEnabled = enableDecrement
        // A disabled button gets alpha 0, so it disappears instead of being greyed out.
        binding.hoursCounter.minusButton.alpha = if (enableDecrement) 1f else 0f
        binding.hoursCounter.plusButton.isEnabled = enableIncrement
        binding.hoursCounter.plusButton.alpha = if (enableIncrement) 1f else 0f
    }

    private fun updateMinutesButtons(enableDecrement: Boolean, enableIncrement: Boolean) {
        binding.minutesCounter.minusButton.isEnabled = enableDecrement
        binding.minutesCounter.minusButton.alpha = if (enableDecrement) 1f else 0f
        binding.minutesCounter.plusButton.isEnabled = enableIncrement
        binding.minutesCounter.plusButton.alpha = if (enableIncrement) 1f else 0f
    }

    companion object {
        /**
         * isSearch is stored under HIDE_COUNTERS, which makes the counters transparent.
         */
        fun newInstance(
            increments: LongArray = longArrayOf(), // minutes
            shortcuts: ArrayList<Rate.Shortcut> = arrayListOf(),
            isCommercialZoneSelected: Boolean = false,
            isSearch: Boolean = false
        ): DurationPickerFragment {
            return DurationPickerFragment().apply {
                arguments = Bundle().apply {
                    putLongArray(INCREMENTS, increments)
                    putParcelableArrayList(SHORTCUTS, shortcuts)
                    putBoolean(DurationPickerFragment.isCommercialZoneSelected, isCommercialZoneSelected)
                    putBoolean(HIDE_COUNTERS, isSearch)
                }
            }
        }

        private const val INCREMENTS = "INCREMENTS"
        private const val SHORTCUTS = "SHORTCUTS"
        private const val isCommercialZoneSelected = "isCommercialZoneSelected"
        private const val HIDE_COUNTERS = "HIDE_COUNTERS"
    }

}
