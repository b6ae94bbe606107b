package zalnoren.bratenia.cyritro.sleep.me.activity

import android.app.AlarmManager
import android.content.Intent
import android.os.Build
import android.view.View
import app.dialog.QualityDialog
import app.listener2.PermissionCallback
import app.listener2.PermissionCancelListener
import android.widget.TextView
import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.R

/** The permissions the alarm needs, each with its state; read again whenever a permission screen or dialog closes. */
class PermissionSettingActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_permission_setting

    override fun initView() {
        refreshPermissionState()
        findViewById<View>(R.id.rl_alarm_permission).setOnClickListener { explainAlarmPermission() }
    }

    /** Explains the exact-alarm permission; its button opens the system's page for it. */
    private fun explainAlarmPermission() {
        QualityDialog(this).apply {
            setTitleText(getString(R.string.permission_alarm_title))
            descView.text = getString(R.string.permission_alarm_desc)
            callback = PermissionCallback(this@PermissionSettingActivity, this, 1)
            setOnCancelListener(PermissionCancelListener(this@PermissionSettingActivity))
        }.show()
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
