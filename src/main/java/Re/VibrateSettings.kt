package Re

import androidx.datastore.kotpref.l_2

/** The alarm's vibrate switch. */
object VibrateSettings : l_2() {
    var alarmVibrate: Boolean by a(true, "")

    fun isAlarmVibrate(): Boolean = alarmVibrate
}
