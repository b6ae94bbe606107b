/*
 * On a failed upload, stores sync status 3 and resumes with result code 2 and the exception
 * message instead of throwing, so syncData returns it unchanged.
 */
package androidx.core.lg.sync

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import store.SyncStatusStore
import work.WorkResult

class UploadFailureListener(private val continuation: Continuation<WorkResult>) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        SyncStatusStore.saveSyncStatus(SyncStatus(3))
        continuation.resume(WorkResult(2, exception.message))
    }
}
