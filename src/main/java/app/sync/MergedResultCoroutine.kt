/*
 * Suspend lambda that returns the worker's local version; if getLocalVersion throws, it prints the
 * stack trace and returns -1.
 */
package app.sync

import androidx.core.lg.sync.ZipSyncUserDataWorker
import kotlinx.coroutines.CoroutineScope

class MergedResultCoroutine(private val worker: ZipSyncUserDataWorker) :
    suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        return try {
            worker.getLocalVersion()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            -1
        }
    }
}
