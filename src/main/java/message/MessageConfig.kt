package message

import androidx.annotation.LayoutRes

/**
 * One message for MessageHost: its text and whether it is shown as an error, or a layout shown under
 * a tag that MessageHost.dismiss(tag) takes away again.
 */
class MessageConfig(
    val text: String = "",
    val isError: Boolean = false,
    val messageTag: String? = null,
    @LayoutRes val layoutResId: Int = 0,
) {

    /** How long the message stays shown. */
    fun toMillis() = DISPLAY_MILLIS

    companion object {
        const val DISPLAY_MILLIS = 2750L

        fun error(text: String) = MessageConfig(text, true)
        fun errorMessage(text: String) = error(text)
        fun createErrorMessage(text: String) = error(text)
        fun info(text: String) = MessageConfig(text, false)
        fun message(text: String) = info(text)
        fun fromText(text: String) = info(text)
        fun create(text: String) = info(text)
        fun of(text: String) = info(text)
    }
}
