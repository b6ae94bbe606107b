/*
 * Suspend lambda launched by PushBackupProgressListener that passes one captured upload fraction
 * to that listener's worker.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope

class ProgressUpdateCoroutine(
    private val listener: PushBackupProgressListener<*>,
    private val progress: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val worker = listener.worker
        worker.updateSuspendProgress(progress)
    }
}
