package debug

import prefs.AppPrefs

/** An input dialog of the FCM debug screen, by its kind: keeps the two values entered. */
class DebugInputCallback(private val kind: Int) : (String, String) -> Unit {
    override fun invoke(first: String, second: String) = AppPrefs.saveDebugInput(kind, first, second)
}
