/*
 * Holds three integer options and four switches as delegated properties, defaulting to 0 and
 * false.
 */
package prefs

import androidx.datastore.kotpref.l_2

/** The sleep-day debug screen's settings. */
object SleepSettings : l_2() {
    var weekFirstIndex by j(0, "")
    var wakeTimeOption by j(0, "")
    var bedtimeOption by j(0, "")
    var debugDataEnabled by a(false, "")
    var autoSleep by a(false, "")
    var hourlyReminder by a(false, "")
    var bedtimeReminder by a(false, "")
}
