/*
 * Unzip failure callback that resumes the owning download listener's continuation with a
 * SyncException carrying the unzip error message.
 */
package app.sync

import androidx.core.lg.sync.SyncException
import kotlin.Result

class UnzipErrorLambda(val owner: BackupDownloadSuccessListener) : (String) -> Unit {
    override fun invoke(it: String) {
        val result: Result<String> =
            Result.failure(SyncException("getFirebaseBackup unzip error, $it"))
        owner.continuation.resumeWith(result)
    }
}
