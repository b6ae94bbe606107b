/*
 * Handles a finished backup download. It stores the remote generation in login preferences, then
 * unzips the cached archive into the worker's user-data download directory. The unzip callbacks
 * resume the waiting coroutine with an empty string on success or a SyncException on failure.
 */
package app.sync

import androidx.core.lg.sync.ZipSyncUserDataWorker
import app.zip.ZipUtils
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import java.io.File
import kotlin.coroutines.Continuation

class BackupDownloadSuccessListener(
    val remoteDataCacheFile: File,
    val continuation: Continuation<String>,
    private val worker: ZipSyncUserDataWorker,
    val generation: String
) : OnSuccessListener<FileDownloadTask.TaskSnapshot> {

    override fun onSuccess(snapshot: FileDownloadTask.TaskSnapshot) {
        //不管下载成功是否更新了本地数据， 仅仅保存当前remote版本
        app.login.LoginPrefs.getPreferences().edit()
            .putString("sync_remote_generation", generation).apply()
        val extractDir =
            worker.appContext.getUserDataDownloadDir().absolutePath

        // This method never resumes the continuation itself; it leaves that to UnzipDoneLambda or
        // UnzipErrorLambda, which reach it through this listener.
        ZipUtils.unzip(
            zipFile = remoteDataCacheFile,
            targetDir = extractDir,
            onSuccess = UnzipDoneLambda(this),
            onFail = UnzipErrorLambda(this)
        )

    }
}
