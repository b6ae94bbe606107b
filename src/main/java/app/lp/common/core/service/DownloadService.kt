package app.lp.common.core.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.config.ConfigPrefs

/**
 * The periodic app-info check that PrivacyConsentManager starts once its interval has passed. No
 * server is reached here: the check records its time, so the next one waits a full interval.
 */
class DownloadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ConfigPrefs.saveFetchTime(this)
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
