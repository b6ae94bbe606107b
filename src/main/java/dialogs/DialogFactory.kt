package dialogs

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.os.Build
import app.dialog.ExactAlarmPermissionDialog

object DialogFactory {
    /**
     * The dialog that asks for exact alarms, or null where they are already allowed (always
     * before Android 12) and [force] is false.
     */
    fun create(force: Boolean, activity: Activity): Dialog? {
        val allowed = Build.VERSION.SDK_INT < 31 ||
            (activity.getSystemService(AlarmManager::class.java)?.canScheduleExactAlarms() ?: false)
        return if (force || !allowed) ExactAlarmPermissionDialog(activity) else null
    }
}
