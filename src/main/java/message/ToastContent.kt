package message

/** A top toast's text, and whether it reports a success. */
data class ToastContent(val text: String, val success: Boolean)
