/*
 * Handles a zip error message the way PushBackupFailureListener handles an upload failure: it
 * saves sync status 3, then resumes with code 2 and that message.
 */
package app.sync

import androidx.core.lg.sync.SyncStatus
import app.login.LoginPrefs
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PushBackupZipErrorLambda(private val continuation: Continuation<SyncResult>) : (String) -> Unit {
    override fun invoke(msg: String) {
        LoginPrefs.saveSyncStatus(SyncStatus(3))
        val result = SyncResult(code = 2, msg = msg)
        continuation.resume(result)
    }
}
