package zalnoren.bratenia.cyritro.sleep.keeplive.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import app.settings.AppSettings2

/** KeepAliveScheduler's job, the back-up of its alarm: brings the keep-alive service back while keep-alive is on. */
class CheckMainJobService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        if (AppSettings2.keepAlive) {
            try {
                startService(Intent(this, ShouldAliveService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean = false
}
