/*
 * Keeps MessageConfig entries in a first-in-first-out queue. enqueue and its aliases only add
 * entries; nothing appears until show is called. show takes the head only while no snackbar is up.
 * Each snackbar's onDismissed clears current and calls show again, so the queue drains one message
 * at a time. dismiss and destroy drop queued entries and end the shown snackbar, whose callback
 * then moves on.
 */
package message

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.passportparking.mobile.newhaven.R
import java.util.ArrayDeque

/**
 * Shows queued messages one at a time as snackbars on the activity's content view; the next one
 * is shown when the current one is dismissed.
 */
class MessageHost(private val activity: Activity) {

    private val queue = ArrayDeque<MessageConfig>()
    /**
     * Non-null while a snackbar is on screen; show returns early until it is cleared.
     */
    private var current: Snackbar? = null
    private var currentTag: String? = null

    fun enqueue(vararg configs: MessageConfig): MessageHost {
        queue.addAll(configs)
        return this
    }

    fun withConfigs(vararg configs: MessageConfig) = enqueue(*configs)
    fun withConfig(config: MessageConfig) = enqueue(config)
    fun setMessage(config: MessageConfig) = enqueue(config)
    fun setConfig(config: MessageConfig) = enqueue(config)
    fun add(config: MessageConfig) = enqueue(config)

    fun showMessage(text: String?) {
        // A null text is ignored. Any other text is queued and shown at once if nothing else is
        // up.
        text?.let { enqueue(MessageConfig.fromText(it)).show() }
    }

    fun show() {
        if (current != null) return
        val config = queue.poll() ?: return
        // DISPLAY_MILLIS (2750) is passed as the duration; Snackbar reads positive durations as
        // milliseconds.
        val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), config.text, config.toMillis().toInt())
        if (config.layoutResId != 0) {
            val layout = snackbar.view as ViewGroup
            // The tagged layout is added to the snackbar's own view, below its text rather than in
            // place of it.
            layout.addView(LayoutInflater.from(activity).inflate(config.layoutResId, layout, false))
        }
        if (config.isError) {
            snackbar.setBackgroundTint(ContextCompat.getColor(activity, R.color.error))
        }
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // Cleared before show; otherwise show would see a snackbar still current and stop
                // draining.
                current = null
                show()
            }
        })
        current = snackbar
        currentTag = config.messageTag
        snackbar.show()
    }

    /** Drops the queued messages with this tag and dismisses the shown one if it has it. */
    fun dismiss(tag: String) {
        // Only entries with an equal tag are removed. Untagged messages never match.
        queue.removeAll { it.messageTag == tag }
        if (currentTag == tag) current?.dismiss()
    }

    fun destroy() {
        queue.clear()
        current?.dismiss()
        current = null
    }
}
