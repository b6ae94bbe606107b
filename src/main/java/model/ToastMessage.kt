package model

/** A top toast's text, and whether it reports a success. */
data class ToastMessage(val text: String, val success: Boolean)
