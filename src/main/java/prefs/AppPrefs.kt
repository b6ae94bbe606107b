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

    /** The alarm page's settings: the time ("HH:mm") being picked and the one confirmed, the smart-alarm window in
     *  minutes, the sound and its volume (percent), the switches, the snooze interval in minutes and the wake-up mode. */
    var alarmTime by r("07:00", "")
    var confirmedAlarmTime by r("07:00", "")
    var durationMinutes by j(30, "")
    var alarmSound by r("", "")
    var alarmVolume by j(50, "")
    var alarmEnabled by a(false, "")
    var alarmAtCurrentTime by a(false, "")
    var vibrateMode by j(0, "")
    var snoozeEnabled by a(false, "")
    var snoozeInterval by j(0, "")
    var wakeUpMode by j(0, "")
    var gradualVolume by a(false, "")

    /** The two values last entered in the debug input dialog, by the dialog's kind. */
    fun saveDebugInput(kind: Int, first: String, second: String) {
        f()?.edit()?.putString("debugInput$kind", "$first\n$second")?.apply()
    }

    fun debugInput(kind: Int): List<String>? = f()?.getString("debugInput$kind", null)?.split("\n")
}
