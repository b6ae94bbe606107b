package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.settings.AppSettings

/** Opened from the tracking notification: it brings back the in-session screen and closes. */
class SleepNotifyRouteActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val target = if (AppSettings.isMonitoring) SleepActivity::class.java else MainActivity::class.java
        startActivity(Intent(this, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }
}
