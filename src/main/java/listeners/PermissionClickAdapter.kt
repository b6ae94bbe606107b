package listeners

import android.app.Activity
import android.view.View
import app.alarm.PermissionHelper
import zalnoren.bratenia.cyritro.sleep.R

/** The notification-permission dialog's buttons: grant opens the app's notification settings, later runs the callback. */
class PermissionClickAdapter(
    val type: Int,
    val activity: Activity,
    val callback: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.microphone_grant -> PermissionHelper.openNotificationSettings(activity, 101)
            R.id.microphone_later -> callback()
        }
    }
}
