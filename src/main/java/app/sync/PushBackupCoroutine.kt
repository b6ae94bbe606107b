/*
 * Suspend lambda that sets the worker's progress to complete (1f) when PushBackupSuccessListener
 * launches it after an upload succeeds.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope

class PushBackupCoroutine(private val listener: PushBackupSuccessListener) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val worker = listener.worker
        worker.updateSuspendProgress(1f)
    }
}
