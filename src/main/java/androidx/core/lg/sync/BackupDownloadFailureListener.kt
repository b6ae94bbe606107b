/*
 * Turns a failed backup download into the waiting coroutine's outcome. One storage error code
 * resumes it normally; any other failure resumes it with an exception.
 */
package androidx.core.lg.sync

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.StorageException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BackupDownloadFailureListener(private val continuation: Continuation<String>) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // Error code -13010 resumes with an empty string, so syncData goes on to the merge with
        // nothing downloaded. Other failures drop the original exception.
        if (exception is StorageException && exception.errorCode == -13010) {
            continuation.resume("")
        } else {
            continuation.resumeWithException(SyncException("getFirebaseBackup error"))
        }
    }
}
