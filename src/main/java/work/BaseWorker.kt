package work

import android.content.Context
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** A sync job run in the app's context; force overrides a version conflict with the stored backup. */
abstract class BaseWorker {
    val context: Context get() = SleepApplication.appContext!!

    abstract suspend fun doWork(force: Boolean): WorkResult
}
