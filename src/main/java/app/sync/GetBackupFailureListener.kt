/*
 * Maps a failed backup fetch onto a String continuation.
 */
package app.sync

import androidx.core.lg.sync.SyncException
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.StorageException
import kotlin.Result
import kotlin.coroutines.Continuation

class GetBackupFailureListener(private val continuation: Continuation<String>) :
    OnFailureListener {
    override fun onFailure(exception: java.lang.Exception) {
        // A missing remote object is not treated as an error: it resumes with an empty string, the
        // same value a successful download gives.
        if (exception is StorageException && exception.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
            continuation.resumeWith(Result.success(""))
        } else {
            // The original exception and its message are dropped; only a generic SyncException
            // reaches the caller.
            val result = Result.failure<String>(SyncException("getFirebaseBackup error"))
            continuation.resumeWith(result)
        }
    }
}
