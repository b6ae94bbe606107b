/*
 * Reports download progress to the worker as a fraction, launching on GlobalScope because
 * updateSuspendProgress suspends and onProgress cannot.
 */
package app.sync

import androidx.core.lg.sync.ZipSyncUserDataWorker
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.OnProgressListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class GetBackupProgressListener<ProgressT>(
    private val continuation: Continuation<String>,
    private val worker: ZipSyncUserDataWorker
) : OnProgressListener<FileDownloadTask.TaskSnapshot> {

    override fun onProgress(snapshot: FileDownloadTask.TaskSnapshot) {
        // Multiplying by 1.0f forces float division, so 512 of 2048 bytes gives 0.25; a total of 0
        // gives NaN or infinity.
        val progress = snapshot.bytesTransferred / (1.0f * snapshot.totalByteCount)
        GlobalScope.launch {
            worker.updateSuspendProgress(progress)
        }
    }
}
