/*
 * Keeps a list of increments and an index into it. Setting rateState rebuilds the list, resets the
 * index, calls the listener's onReset and redraws. The buttons and the setters then only move the
 * index and redraw the minutes text. At either end, step reports to the listener instead of
 * moving.
 */
package rateview

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import model.RateModel

/**
 * The non-v3 duration picker: steps through the rate's increments with minus and plus. The
 * increments come from the rate's block chains, each block adding its minutes and fee to the ones
 * before it; the last one (or the first reaching maxDuration) is the maximum.
 */
class RatePickerView(context: Context) : FrameLayout(context) {

    interface Listener {
        fun onMaxReached(currentValue: RateIncrement)
        fun onMinReached(currentValue: RateIncrement)
        fun onShortcutSelected(shortcut: RateModel.Shortcut)
        fun onValueChanged(increment: RateIncrement)
        fun onReset()
        fun onDismissRequested() {}
    }

    private var listener: Listener? = null
    private var logLevel = LogLevel.NONE
    var increments: List<RateIncrement> = emptyList()
        private set
    /**
     * show and step read this index with getOrNull. An index outside the list therefore shows
     * empty text, and taps do nothing.
     */
    private var index = 0
    private val minusButton = Button(context).apply { text = "-" }
    private val plusButton = Button(context).apply { text = "+" }
    private val valueText = TextView(context).apply { gravity = Gravity.CENTER }

    var rateState: RateState? = null
        set(value) {
            field = value
            // A null state, or a rate without block chains, leaves the picker with no increments.
            increments = value?.rate?.let { toIncrements(it) } ?: emptyList()
            index = value?.selectedIndex ?: 0
            log("rate state set: ${increments.size} increments")
            listener?.onReset()
            show()
        }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(minusButton)
            addView(valueText, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(plusButton)
        })
        minusButton.setOnClickListener { step(-1) }
        plusButton.setOnClickListener { step(1) }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    fun setCounterEnabled(enabled: Boolean = true) {
        minusButton.isEnabled = enabled
        plusButton.isEnabled = enabled
    }

    fun setIncrementIndex(index: Int) {
        // The index is clamped into the list. With no increments the upper bound is coerced to 0,
        // so the index becomes 0. For example, 7 with 3 increments gives 2.
        this.index = index.coerceIn(0, (increments.size - 1).coerceAtLeast(0))
        show()
    }

    /** Moves to the first increment of at least [minutes]. */
    fun setDurationMinutes(minutes: Long) {
        // If no increment reaches the given minutes, the last one is chosen. With totals 30, 60
        // and 90, asking for 75 picks 90 and asking for 120 also picks 90. On an empty list, -1 is
        // clamped to 0.
        val i = increments.indexOfFirst { it.minutes >= minutes }
        setIncrementIndex(if (i == -1) increments.size - 1 else i)
    }

    fun setShortcut(shortcut: RateModel.Shortcut) {
        setDurationMinutes(shortcut.duration)
        listener?.onShortcutSelected(shortcut)
    }

    private fun step(by: Int) {
        // With no current increment, because the list is empty or the index is out of range, a tap
        // is ignored.
        val current = increments.getOrNull(index) ?: return
        val next = index + by
        when {
            next < 0 -> listener?.onMinReached(current)
            // Plus also stops at an increment marked isMax. In either case the listener gets the
            // current increment and the index stays where it is.
            next > increments.lastIndex || current.isMax && by > 0 -> listener?.onMaxReached(current)
            else -> {
                index = next
                show()
                log("value changed: ${increments[index]}")
                listener?.onValueChanged(increments[index])
            }
        }
    }

    private fun show() {
        valueText.text = increments.getOrNull(index)?.let { "${it.minutes}" } ?: ""
    }

    private fun log(message: String) {
        if (logLevel == LogLevel.VERBOSE) Log.v("RatePickerView", message)
    }

    private fun toIncrements(rate: RateModel): List<RateIncrement> {
        // Only the first block chain is used.
        val blocks = rate.blockChains?.firstOrNull()?.blocks ?: return emptyList()
        var minutes = 0L
        var fee = 0f
        val result = ArrayList<RateIncrement>()
        for (block in blocks) {
            // A missing increment or fee counts as zero. Such a block repeats the previous totals
            // as a new step.
            val step = block.increment ?: 0L
            minutes += step
            fee += block.parkingFee ?: 0f
            // Take maxDuration 60 and blocks of 30, 30 and 30 minutes. The totals are 30 and then
            // 60, and the loop stops at 60, which is marked as the maximum.
            val atMax = rate.maxDuration?.let { minutes >= it } ?: false
            result.add(RateIncrement(minutes, fee, step, listOfNotNull(block.label), atMax))
            if (atMax) break
        }
        // If maxDuration is absent or never reached, the last increment is marked as the maximum,
        // so exactly one increment carries the flag.
        if (result.isNotEmpty() && result.none { it.isMax }) {
            result[result.lastIndex] = result.last().copy(isMax = true)
        }
        return result
    }
}
