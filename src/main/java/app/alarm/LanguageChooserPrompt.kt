package app.alarm

import android.app.Activity

/** Shows the prompt of SleepUtils.showLanguageChooser over this activity, as the main screen does on its 3rd, 5th and 10th start. */
fun Activity.showLanguageChooser() = SleepUtils.showLanguageChooser(this, false, 3) {}
