package prefs

import androidx.datastore.kotpref.l_2

/** The FCM debug screen's settings: the test toasts, the flash and sound level of a push, its frequency. */
object AppPrefs : l_2() {
    var doubleShowServiceToast by a(false, "")
    var doubleShowAssistToast by a(false, "")
    var notShowToast by a(false, "")
    var flashMode by j(0, "")
    var soundLevel by j(0, "")
    var notificationFrequency by j(0, "")

    /** The two values last entered in the debug input dialog, by the dialog's kind. */
    fun saveDebugInput(kind: Int, first: String, second: String) {
        f()?.edit()?.putString("debugInput$kind", "$first\n$second")?.apply()
    }

    fun debugInput(kind: Int): List<String>? = f()?.getString("debugInput$kind", null)?.split("\n")
}
