/*
 * A Runnable that, when run, opens the host activity's language chooser, but only if
 * AppSettings2.sortOrder is 1, 5 or 10 and a network connection is available.
 */
package app.journal

import app.settings.AppSettings2
import app.device.isNetworkAvailable
import zalnoren.bratenia.cyritro.sleep.statistics.fragment.StatisticsFragment
import app.alarm.showLanguageChooser

class RatingPromptTask(private val fragment: StatisticsFragment):Runnable{
    override fun run() {
        if ((AppSettings2.sortOrder == 1 || AppSettings2.sortOrder == 5 || AppSettings2.sortOrder == 10) && isNetworkAvailable(fragment.requireHostActivity())) {
            fragment.requireHostActivity().showLanguageChooser()
        }
    }
}
