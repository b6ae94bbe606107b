package app.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import app.listener2.PermissionCallback
import app.settings.SleepTextUtils
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.PermissionSettingActivity

class PermissionClickListener(val dialog: QualityDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val callback = dialog.callback as PermissionCallback?
        if (callback != null) {
            val adjustActivity: PermissionSettingActivity = callback.activity
            val alertDialog = callback.dialog
            when (v.id) {
                R.id.click_btn_smart_alarm -> {
                    val intent = Intent().apply {
                        action=StringDecoder.decode("", "")
                        data = Uri.fromParts(StringDecoder.decode("", ""), adjustActivity.packageName, null)
                    }
                    val requestCode = when (callback.requestCode) {
                        1 -> SleepTextUtils.iconCodeStart
                        else -> SleepTextUtils.iconCodeEnd
                    }
                    adjustActivity.startActivityForResult(intent, requestCode)
                }

                R.id.click_id_about_smart_alarm_close -> {
                    adjustActivity.onPermissionDialogClosed()
                }
            }
            alertDialog.dismiss()
        }
        dialog.dismiss()
    }
}
