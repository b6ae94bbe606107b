package callback

import prefs.AppPrefs

/** The FCM debug screen's first input dialog: keeps the two values entered. */
class InputSubmitCallback : (String, String) -> Unit {
    override fun invoke(first: String, second: String) = AppPrefs.saveDebugInput(0, first, second)
}
