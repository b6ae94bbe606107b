/*
 * Handles a failed backup upload by saving sync status 3, then resumes the SyncResult continuation
 * normally with code 2 and the exception's message, which may be null.
 */
package app.sync

import androidx.core.lg.sync.SyncStatus
import app.login.LoginPrefs
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PushBackupFailureListener(
    private val continuation: Continuation<SyncResult>
) : OnFailureListener {
    override fun onFailure(exp: Exception) {
        LoginPrefs.saveSyncStatus(SyncStatus(3))
        val result = SyncResult(code = 2, msg = exp.message)
        continuation.resume(result)
    }
}
