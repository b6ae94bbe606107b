package util

/** A top toast's text, and whether it reports a success. */
data class ToastData(val text: String, val success: Boolean)
