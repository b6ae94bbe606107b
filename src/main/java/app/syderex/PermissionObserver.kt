package app.syderex

import androidx.appcompat.app.AppCompatActivity
import guide.PermissionManager
import kotlinx.coroutines.delay

/** While the permission guide is open, shows its battery row as handled as soon as battery optimisation is off for the app. */
suspend fun observePermissions(activity: AppCompatActivity, dialog: PermissionGuideDialog) {
    while (!activity.isFinishing) {
        if (PermissionManager.getInstance().isBatteryOptimizationIgnored()) {
            dialog.bindViews()
            return
        }
        delay(1000L)
    }
}
