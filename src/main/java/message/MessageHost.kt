package message

import android.app.Activity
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
    private var current: Snackbar? = null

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
        text?.let { enqueue(MessageConfig.fromText(it)).show() }
    }

    fun show() {
        if (current != null) return
        val config = queue.poll() ?: return
        val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), config.text, Snackbar.LENGTH_LONG)
        if (config.isError) {
            snackbar.setBackgroundTint(ContextCompat.getColor(activity, R.color.error))
        }
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                current = null
                show()
            }
        })
        current = snackbar
        snackbar.show()
    }

    fun destroy() {
        queue.clear()
        current?.dismiss()
        current = null
    }
}
