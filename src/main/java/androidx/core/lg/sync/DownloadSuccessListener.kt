/*
 * Handles a finished backup download: it records the generation, then unpacks the zip into the
 * user-data download directory, and the unzip callbacks resume the waiting coroutine.
 */
package androidx.core.lg.sync

import com.google.android.gms.tasks.OnSuccessListener
import java.io.File
import kotlin.coroutines.Continuation
import storage.StorageDirs
import store.SyncStatusStore
import app.zip.ZipUtils

class DownloadSuccessListener(private val generation: String, private val file: File, private val worker: ZipSyncUserDataWorker, private val continuation: Continuation<String>) : OnSuccessListener<Any> {
    override fun onSuccess(snapshot: Any?) {
        // Saved before unzipping, so the generation is kept even when the unzip then fails.
        SyncStatusStore.saveRemoteGeneration(generation)
        val target = StorageDirs.getUserDataDownloadDir(worker.context).absolutePath
        ZipUtils.unzip(file, target, UnzipSuccessCallback(continuation), UnzipErrorCallback(continuation))
    }
}
