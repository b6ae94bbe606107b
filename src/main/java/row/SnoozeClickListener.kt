/*
 * Each tap moves the saved snooze interval to the next of five steps and shows the new value in
 * the fragment's snooze text.
 */
package row

import android.view.View
import prefs.AppPrefs
import util.FormatUtils
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The alarm page's snooze row: steps the snooze interval through 5, 10, 15, 20 and 30 minutes. */
class SnoozeClickListener(val fragment: TimePickerAlarmFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val steps = intArrayOf(5, 10, 15, 20, 30)
        // A value missing from the steps gives indexOf -1, so the next step is 5; 20 (index 3)
        // goes to 30, and 30 wraps to index 0, which is 5.
        AppPrefs.snoozeInterval = steps[(steps.indexOf(AppPrefs.snoozeInterval) + 1) % steps.size]
        fragment.binding.tvSnooze.text = FormatUtils.formatMinutes(AppPrefs.snoozeInterval, v.context, false)
    }
}
