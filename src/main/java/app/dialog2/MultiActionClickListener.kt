/*
 * Handles clicks by action code for an unsaved changes dialog, a welcome activity, a permission
 * dialog, a records dialog and a microphone tip popup. Each branch casts the target to the type
 * its code implies. The records branch toggles a display mode and rewrites two labels from it. The
 * popup branch either opens a settings screen or requests permissions, then always closes the
 * popup.
 */
package app.dialog2

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import strings.StringDecoder
import app.context.PermissionRequester
import config.GuideRequestCodes
import app.callbacks.PermissionCompat
import app.dialog.PermissionDialog
import app.me.profile.LoginDialog
import app.me.profile.MeRecordsDialog
import app.settings.SleepTextUtils
import app.util.RecordUtils
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.guide.WelcomeActivity
import zalnoren.bratenia.cyritro.sleep.weight.popwindow.MicrophoneTipPopup

class MultiActionClickListener(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> (target as UnsavedChangesDialog).apply {
                // Choice 2 is reported only by the save-new option. The discard option reports 3
                // or 1 instead.
                choiceListener?.invoke(2)
                dismiss()
            }
            1 -> LoginDialog(target as WelcomeActivity).show()
            2 -> (target as PermissionDialog).apply {
                val defaultClickListener =
                    clickListener
                defaultClickListener?.onClick(v)
                dismiss()
            }

            // Any mode other than 1 becomes 1. So 1 becomes 2, and 2 or 0 becomes 1.
            3 -> (target as MeRecordsDialog).apply {
                // Toggles between mode 1 and mode 2
                recordMode = if (recordMode != 1) 1 else 2
                (findCachedViewById(R.id.tv_me_records) as AppCompatTextView).setText(
                    RecordUtils.formatRecords(recordMode)
                )
                val recordNumberView = findCachedViewById(R.id.tv_record_number) as AppCompatTextView
                // Modes above 1 use the s_record string and mode 1 uses x_record. In both cases
                // the same decoded substring is stripped before display.
                val recordText = if (recordMode > 1) {
                    appContext.getString(R.string.s_record)
                        .replace(StringDecoder.decode("", ""), "")
                } else {
                    appContext.getString(R.string.x_record)
                        .replace(StringDecoder.decode("", ""), "")
                }
                recordNumberView.setText(recordText)
            }
            else -> (target as MicrophoneTipPopup).apply {
                //跳转系统设置页面
                val thisActivity = activity
                // If there is no activity, or the permissions are already granted, nothing is
                // requested and the popup is only dismissed.
                if (thisActivity != null
                    && !PermissionRequester.hasPermissions(
                        thisActivity,
                        GuideRequestCodes.permissions
                    )
                ) {
                    //判断是否需要向用户解释权限
                    val isNeedRequestPermissions = PermissionCompat.shouldShowRationale(
                        thisActivity, GuideRequestCodes.permissions[0]
                    )
                    //这里就没有必要请求权限了
                    if (!isNeedRequestPermissions) {//如果不需要请求权限 直接跳转设置
                        // The settings path and the request path take their request codes from
                        // different SleepTextUtils fields, iconCodeEnd and iconCodeStart.
                        val startThisAciton = SleepTextUtils.iconCodeEnd
                        val appDetails =
                            Uri.fromParts(StringDecoder.decode("", ""), thisActivity.packageName, null)
                        val intent = Intent().apply {
                            action = StringDecoder.decode("", "")
                            data = appDetails
                        }
                        thisActivity.startActivityForResult(intent, startThisAciton)
                    } else {//否则直接请求权限
                        // Requests the whole GuideRequestCodes.permissions array, even though the
                        // rationale check above looks only at its first entry.
                        PermissionCompat.requestPermissions(
                            thisActivity, GuideRequestCodes.permissions,
                            SleepTextUtils.iconCodeStart
                        )
                    }
                }
                // Passes true to the popup's dismiss on every path, including when no permission
                // work was done.
                dismiss(true)
            }
        }
    }

}
