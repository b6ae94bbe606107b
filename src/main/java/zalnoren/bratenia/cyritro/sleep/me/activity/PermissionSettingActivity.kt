package zalnoren.bratenia.cyritro.sleep.me.activity

import android.app.AlarmManager
import android.content.Intent
import android.os.Build
import android.widget.TextView
import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.R

/** The permissions the alarm needs, each with its state; read again whenever a permission screen or dialog closes. */
class PermissionSettingActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_permission_setting

    override fun initView() {
        refreshPermissionState()
    }

    /** Shows whether exact alarms may be set (always so before Android 12). */
    fun refreshPermissionState() {
        val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            getSystemService(AlarmManager::class.java).canScheduleExactAlarms()
        findViewById<TextView>(R.id.tv_alarm_permission_state).isSelected = granted
    }

    fun onPermissionDialogClosed() {
        refreshPermissionState()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        refreshPermissionState()
    }
}
