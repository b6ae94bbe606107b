package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import app.listener.StartSleepActivityRunnable
import app.settings.AppSettings
import app.settings.AppSettings2
import app.sleep.SleepStageClassifier
import base.BaseActivity
import database.DbHolder
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.keeplive.service.ShouldAliveService
import zalnoren.bratenia.cyritro.sleep.service.SleepMontorService

/**
 * Shown while a night starts: the night's record is opened, the monitor service starts with the
 * keep-alive service that watches it, and after a moment StartSleepActivityRunnable opens SleepActivity.
 */
class SleepLoadingActivity : BaseActivity() {
    private val handler = Handler(Looper.getMainLooper())
    private val openSleep by lazy { StartSleepActivityRunnable(this) }

    override fun getLayoutId() = R.layout.activity_sleep_loading

    override fun hasToolbar() = false

    override fun initViews() {
        if (!AppSettings.isMonitoring) {
            val now = System.currentTimeMillis()
            AppSettings2.createdAt = now
            AppSettings2.lastUpdated = now
            AppSettings.sectionId = now
            DbHolder.startNight(now, SleepStageClassifier.noiseBaseline.toInt(), 0L)
            AppSettings.isMonitoring = true
            ContextCompat.startForegroundService(this, Intent(this, SleepMontorService::class.java))
            AppSettings2.keepAlive = true
            startService(Intent(this, ShouldAliveService::class.java))
        }
        handler.postDelayed(openSleep, LOADING_MILLIS)
    }

    override fun onDestroySafely() {
        handler.removeCallbacks(openSleep)
    }

    companion object {
        const val LOADING_MILLIS = 1500L
    }
}
