/*
 * Runs JobRunner synchronously when the job starts and prints any exception. Returning false from
 * both callbacks tells the system the work is finished and needs no reschedule.
 */
package zalnoren.bratenia.cyritro.sleep.service

import android.app.job.JobParameters
import android.app.job.JobService
import push.JobRunner

class PushJobService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        try {
            JobRunner.run(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }
}
