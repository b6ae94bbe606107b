package notice

import android.app.Activity
import android.widget.Toast
import prefs.AppPrefs
import zalnoren.bratenia.cyritro.sleep.R

/** Says, once the alarm is switched on, when it rings. */
object AlarmNotice {
    fun show(activity: Activity) {
        Toast.makeText(activity, activity.getString(R.string.next_alarm, AppPrefs.alarmTime), Toast.LENGTH_SHORT).show()
    }
}
