/*
 * Reports upload progress as bytes sent over total bytes, passing each value to a
 * ProgressUpdateCoroutine on GlobalScope because the worker's update suspends.
 */
package app.sync

import androidx.core.lg.sync.ZipSyncUserDataWorker
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class PushBackupProgressListener<ProgressT>(
    private val continuation: Continuation<SyncResult>,
    val worker: ZipSyncUserDataWorker
) : OnProgressListener<UploadTask.TaskSnapshot> {

    override fun onProgress(snapshot: UploadTask.TaskSnapshot) {
        // Float division, so 3 of 4 bytes gives 0.75.
        val progress = snapshot.bytesTransferred / (1.0f * snapshot.totalByteCount)
        GlobalScope.launch(block = ProgressUpdateCoroutine(this, progress))
    }
}
