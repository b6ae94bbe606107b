/*
 * Finishes a successful backup upload. It keeps the uploaded zip as the local copy of the remote
 * data, clears the download directory and records the new remote generation. Then it saves sync
 * status 2 with its completion time and resumes the caller with code 1.
 */
package app.sync

import androidx.core.lg.sync.ZipSyncUserDataWorker
import androidx.core.lg.sync.SyncStatus
import app.login.LoginPrefs
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.UploadTask
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PushBackupSuccessListener(
    val newDataCacheFile: File,
    private val continuation: Continuation<SyncResult>,
    val worker: ZipSyncUserDataWorker
) : OnSuccessListener<UploadTask.TaskSnapshot> {
    override fun onSuccess(snapshot: UploadTask.TaskSnapshot) {
        // The launch is not awaited, so the progress update may run after the continuation has
        // resumed.
        GlobalScope.launch(block = PushBackupCoroutine(this))
        // Errors while copying, deleting or saving the generation are only printed; the upload
        // still ends as a success with code 1.
        try {
            val remoteDataFile = worker.appContext.getUserDataFile("remote_data.zip")
            newDataCacheFile.copyFile(remoteDataFile)
            worker.appContext.getUserDataDownloadDir().deleteDir()
            val remoteGeneration = snapshot.metadata?.generation ?: ""
            app.login.LoginPrefs.getPreferences().edit()
                .putString("sync_remote_generation", remoteGeneration).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val status = SyncStatus(2)
        LoginPrefs.saveSyncStatus(status)

        // commit writes synchronously, unlike the apply calls, so the time is stored before the
        // caller resumes.
        app.login.LoginPrefs.getPreferences().edit()
            .putLong("last_sync_completed_time", status.time).commit()


        val result = SyncResult(code = 1, msg = "")
        continuation.resume(result)
    }
}
