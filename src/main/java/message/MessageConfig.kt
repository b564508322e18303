package message

/**
 * One message for MessageHost: its text and whether it is shown as an error.
 */
class MessageConfig(val text: String, val isError: Boolean) {

    companion object {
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
