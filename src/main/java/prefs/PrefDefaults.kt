package prefs

import zalnoren.bratenia.cyritro.sleep.R

/** What the alarm page shows when a stored setting is unusable. */
object PrefDefaults {
    val defaultWakeUpModeName: Int get() = R.string.wake_mode_sound
}
