package utils

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.settings.AppSettings
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

object SleepScoreAdapter {
    /** Run at each start of the main screen; no language is locked in this version, so all stay open. */
    fun checkAndUnlockLanguages(activity: Activity) {}

    /** The alarm of the night, which the monitor service plays. */
    val ringer = AlarmRinger()

    class AlarmRinger {
        /** Whether the alarm is sounding now. */
        fun isRinging(): Boolean = AppSettings.isAlarmPlaying

        /** Silences the alarm. */
        fun stop() {
            AppSettings.isAlarmPlaying = false
            send("WAKE_UP_ACTION_STOP")
        }

        /** Rings (again) once the alarm time has come, if it isn't sounding. */
        fun resume() {
            if (!isRinging() && AppSettings.alarmTime != 0L && System.currentTimeMillis() >= AppSettings.alarmTime) {
                send("WAKE_UP_ACTION_PLAY")
            }
        }

        private fun send(action: String) {
            val context = SleepApplication.appContext ?: return
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
        }
    }
}
