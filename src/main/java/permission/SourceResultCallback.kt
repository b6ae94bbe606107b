package permission

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import healthsync.HealthConnectManager
import rf.WatchSyncPrefs
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.HcSyncStatusActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.activity.WatchSourcePickerActivity
import zalnoren.bratenia.cyritro.sleep.healthconnect.data.WatchSyncSource
import zalnoren.bratenia.cyritro.sleep.healthconnect.dialog.HealthConnectGuideDialog

/**
 * Health Connect's answer in the source picker: with the sleep permission Health Connect becomes
 * the source and its nights are imported; without it the permission guide shows.
 */
class SourceResultCallback(private val activity: WatchSourcePickerActivity) : ActivityResultCallback<Set<String>> {
    override fun onActivityResult(result: Set<String>) {
        val granted = result.containsAll(HealthConnectManager.permissions)
        WatchSyncPrefs.permissionGranted = granted
        if (!granted) {
            activity.showGuide(HealthConnectGuideDialog.GuideType.PERMISSION)
            return
        }
        WatchSyncPrefs.setSource(WatchSyncSource.SAMSUNG_HEALTH_CONNECT)
        activity.currentSource.value = WatchSyncSource.SAMSUNG_HEALTH_CONNECT
        activity.selectedSource.value = WatchSyncSource.SAMSUNG_HEALTH_CONNECT
        activity.startActivity(Intent(activity, HcSyncStatusActivity::class.java))
    }
}
