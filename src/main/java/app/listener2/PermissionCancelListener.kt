/*
 * When the dialog it is attached to is cancelled, asks PermissionSettingActivity to refresh its
 * permission state.
 */
package app.listener2

import android.content.DialogInterface
import zalnoren.bratenia.cyritro.sleep.me.activity.PermissionSettingActivity

class PermissionCancelListener(private val activity: PermissionSettingActivity) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        activity.refreshPermissionState()
    }
}
