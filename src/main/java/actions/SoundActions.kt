package actions

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import analytics.Analytics
import prefs.SoundPrefs
import utils.TimerAlarm
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.service.SoundService

/** The sound screens' shared actions: their analytics events and the sleep timer's choice. */
object SoundActions {
    private val minutes = intArrayOf(15, 30, 45, 60, 90)

    fun logEvent(context: Context, name: String, value: String) = Analytics.logEvent(context, name, value)

    /** Lets the user pick when the sounds stop; the service fades them out then ([level], [fromPlayer]: the caller's). */
    fun showTimerDialog(activity: Activity, binder: SoundService.SoundBinder?, level: Int, fromPlayer: Boolean) {
        val items = minutes.map { activity.getString(R.string.r2a_timer_minutes, it) }.toTypedArray()
        AlertDialog.Builder(activity).setItems(items) { _, which ->
            val seconds = minutes[which] * 60
            binder?.setTimer(seconds)
            SoundPrefs.setTimerEndTime(System.currentTimeMillis() + seconds * 1000L)
            TimerAlarm.set(seconds)
        }.show()
    }
}
