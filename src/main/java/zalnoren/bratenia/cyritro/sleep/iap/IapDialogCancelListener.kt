package zalnoren.bratenia.cyritro.sleep.iap

import android.app.Activity
import android.content.DialogInterface
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/**
 * Backing out of a paywall's back-out dialog leaves the paywall, unpaid, for the main screen:
 * mode 0 from the v1 paywall, 2 from the v2 one.
 */
class IapDialogCancelListener(private val activity: Activity, private val mode: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) = leave(activity, mode)

    companion object {
        fun leave(activity: Activity, mode: Int) {
            if (mode == 2) MainActivity.startReminderActivity(activity, false) else MainActivity.start(activity, false)
            activity.finish()
        }
    }
}
