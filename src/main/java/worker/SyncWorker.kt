package worker

import android.content.Context
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/**
 * A file sync run in the app's context; ignoreConflict overrides a version conflict with the
 * stored backup. Subclasses hear of the transfer's progress.
 */
abstract class SyncWorker {
    val context: Context get() = SleepApplication.appContext!!

    abstract suspend fun doWork(ignoreConflict: Boolean): SyncResult

    open suspend fun downloadProgressUpdate(percent: Float) {}

    open suspend fun uploadProgressUpdate(percent: Float) {}

    open suspend fun uploadSuccessUpdate() {}
}
