package prefs

import androidx.datastore.kotpref.l_2

/** The sleep-day debug data that the debug screen writes. */
object SleepDataPrefs : l_2() {
    var debugData by r("", "")

    fun saveDebugData(data: String) {
        debugData = data
    }
}
