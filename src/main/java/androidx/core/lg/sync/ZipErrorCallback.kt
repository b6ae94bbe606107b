/*
 * On a zip failure, stores sync status 3 and resumes the coroutine with result code 2 and the zip
 * error message.
 */
package androidx.core.lg.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import store.SyncStatusStore
import work.WorkResult

class ZipErrorCallback(private val continuation: Continuation<WorkResult>) : Function1<String, Unit> {
    override fun invoke(msg: String) {
        SyncStatusStore.saveSyncStatus(SyncStatus(3))
        continuation.resume(WorkResult(2, msg))
    }
}
