package app.listener2

import android.app.Dialog
import zalnoren.bratenia.cyritro.sleep.me.activity.PermissionSettingActivity

/** What a permission's explanation dialog hands on: the screen, the dialog to close, and which permission (1: the first). */
class PermissionCallback(val activity: PermissionSettingActivity, val dialog: Dialog, val requestCode: Int)
