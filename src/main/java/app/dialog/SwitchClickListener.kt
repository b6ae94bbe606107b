/*
 * A single click listener used by three different targets, choosing its behaviour from the action
 * code and casting target to the type that code expects.
 */
package app.dialog

import android.view.View
import app.sleep.audio.AudioListAdapter
import zalnoren.bratenia.cyritro.sleep.iap.IapActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.GenralSettingActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.PermissionSettingActivity
import aj.ActivityLauncher

class SwitchClickListener(private val target: Any, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        Unit.apply {
            // Any action other than 0 or 1 takes the adapter branch. A mismatched target therefore
            // throws ClassCastException, and the adapter's context must be non-null.
            when(action) {
                // 0: 关闭设置闹钟对话框
                0 -> (target as TimePickerDialog).dismiss()
                // 1: 打开权限设置界面
                1 -> (target as GenralSettingActivity).let {
                        ActivityLauncher.start(it, PermissionSettingActivity::class.java)
                }
                // 其他: 打开 IAP 界面
                else -> (target as AudioListAdapter).let {
                    IapActivity.start(9, it.context!!)
                }
            }
        }
    }
}
