/*
 * Runs scheduled reminder jobs by relaying each job's extras as a broadcast limited to this app's
 * package. The work runs on a coroutine scope that lives as long as the service. onStartJob
 * launches the work and reports it as ongoing, and the coroutine calls jobFinished however it
 * ends. onStopJob and onDestroy both cancel the shared scope.
 */
package androidx.core.app.notification.rule

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import crash.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException

internal class ReminderJobService : JobService() {
    /**
     * SupervisorJob stops one failing job coroutine from cancelling the others launched on this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        NotificationRules.javaClass
        scope.launch {
            try {
                // The broadcast must be sent within the configured timeout. A timeout is logged
                // and, outside debug mode, reported like any other exception.
                withTimeout(CacheDataPref.getJobTimeout()) {
                    // Forward the scheduled job's extras as a broadcast to this app
                    params.extras?.also { extras ->
                        val setTime = extras.getLong("setTime")
                        val action = extras.getString("action")
                        val sceneId = extras.getInt("sceneId")
                        val notificationId = extras.getInt("notification_id")
                        val triggerIntent = Intent().apply {this.action = action
                            putExtra("id", params.jobId)
                            putExtra("setTime", setTime)
                            putExtra("type", "JOB")
                            putExtra("sceneId", sceneId)
                            putExtra("notification_id", notificationId)
                            setPackage(packageName)
                        }
                        sendBroadcast(triggerIntent)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                try {
                    e.printStackTrace()
                    if (!NotificationRules.debug) {
                        CrashReporter.getInstance().recordException(e)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                    if (!NotificationRules.debug) {
                        CrashReporter.getInstance().recordException(e)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } finally {
                // Passing false asks the scheduler not to reschedule, whether the work succeeded,
                // failed or timed out.
                jobFinished(params, false)
            }
        }
        // True tells the scheduler that the work continues on the coroutine after this method
        // returns.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        scope.cancel()
        // False asks the scheduler not to retry the stopped job.
        return false
    }
}
