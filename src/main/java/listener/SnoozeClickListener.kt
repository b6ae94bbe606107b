package listener

import android.view.View
import app.settings.AppSettings
import app.settings.AppSettings2
import java.util.Calendar
import utils.SleepScoreAdapter
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpActivity

/**
 * Snooze: the ringing stops and the alarm is set again the snooze length (the minutes that the
 * snooze setting holds) from this minute; the screen shows when it will ring.
 */
class SnoozeClickListener(val activity: WakeUpActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val next = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.MINUTE, AppSettings2.connectTimeout)
        }.timeInMillis
        AppSettings2.lastSyncTime = next
        AppSettings.alarmTime = next
        SleepScoreAdapter.ringer.stop()
        activity.isSnoozing = true
        activity.snooze(false)
        activity.startDelayScreenOff()
    }
}
