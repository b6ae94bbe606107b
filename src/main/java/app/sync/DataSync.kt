/*
 * Syncs data with a backup in Firebase Storage and turns its callback-based tasks into suspending
 * calls through suspendCoroutine. Listener and lambda objects receive the continuation and resume
 * it. runSync reads the remote version and compares it with the saved "sync_remote_generation".
 * Depending on the result, it unpacks the local cache, downloads the remote zip or reports a
 * conflict. It then merges on Dispatchers.IO. A nonzero merge count zips and uploads the merged
 * files, while zero saves a success status and the completion time.
 */
package app.sync

import android.content.Context
import android.net.Uri
import androidx.core.lg.sync.SyncConflictException
import androidx.core.lg.sync.SyncException
import androidx.core.lg.sync.SyncStatus
import app.login.LoginPrefs
import app.zip.ZipUtils
import com.airbnb.lottie.u_2
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 从线上数据库同步到本地， 再把本地meta和更新后的缓存zip全部推送到远程数据库的过程
 */
open class DataSync : SyncBase() {

    /**
     * Final, so subclasses cannot change the order of steps in runSync.
     */
    final override suspend fun sync(forceUpdate: Boolean): SyncResult {
        return runSync(forceUpdate)
    }

    /**
     * sync data
     */
    private suspend fun runSync(forceUpdate: Boolean): SyncResult {
        // 1.拿线上数据库的version
        val remoteVersion = getStorageMeta()

        try {
            // An empty remote version never counts as up to date, so it falls to the download
            // branch. Example: remote "17" with saved "17" loads the cache, while remote "18" with
            // saved "17" and forceUpdate false throws a conflict.
            val remoteCacheUpToDate = remoteVersion.isNotEmpty() &&
                (LoginPrefs.getPreferences().getString("sync_remote_generation", "") ?: "") == remoteVersion
            if (remoteCacheUpToDate) {
                // if remote meta and cache are all up to date, use the remote data from local cache
                loadLocalCache()
            } else if (remoteVersion.isEmpty() || forceUpdate) {
                // if meta data is invalid, use remote version
                downloadRemoteBackup(remoteVersion)
            } else {
                // meta data is valid, but the cached version differs from the remote version
                throw SyncConflictException("data version conflict") // sync conflict
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A conflict returns a failure result without overwriting the saved sync status. Any
            // other error saves SyncStatus(3) first.
            if (e !is SyncConflictException) {
                LoginPrefs.saveSyncStatus(SyncStatus(3))
            }
            return SyncResult(2, e.message)
        }

        // 2.merge remote events with local events
        val mergedResultCount = withContext(Dispatchers.IO, MergedResultCoroutine(this@DataSync))
        // A merge count of -1 is an error and stops before anything is pushed.
        if (mergedResultCount == -1) {
            LoginPrefs.saveSyncStatus(SyncStatus(3))
            return SyncResult(2, "merge data error")
        }
        // 3.if has changed locally, push to remote
        val isChanged: Boolean = mergedResultCount != 0
        // On this path the result comes straight from pushRemoteBackup, so the status and time
        // saved below are not written here.
        if (isChanged) {
            return pushRemoteBackup(context)
        }
        // success
        val status = SyncStatus(2)
        LoginPrefs.saveSyncStatus(status) // save to preferences

        // save sync completed time
        val completedTime = status.time
        val prefs = LoginPrefs.getPreferences()
        // commit() writes synchronously, before the result is returned.
        prefs.edit().putLong("last_sync_completed_time", completedTime).commit()

        return SyncResult(1, "")
    }

    /**
     * 读取线上备份的 metadata，得到远程数据的 version
     */
    private suspend fun getStorageMeta(): String {
        // The coroutine stays suspended until GetGenerationCompleteListener resumes the
        // continuation.
        return suspendCoroutine { continuation ->
            val storageRef = FirebaseStorage.getInstance().reference.child(u_2.k())
            storageRef.metadata.addOnCompleteListener(GetGenerationCompleteListener(continuation))
        }
    }

    /**
     * 网络下载
     */
    suspend fun downloadRemoteBackup(version: String): String {
        return suspendCoroutine { continuation ->
            try {
                val storageRef = FirebaseStorage.getInstance().reference.child(u_2.k())
                // loadLocalCache unzips a file under this same name, "remote_data.zip", so a
                // downloaded archive can later serve as the local cache.
                val file = u_2.g(context, "remote_data.zip")
                val fileUri = Uri.fromFile(file)
                val downloadTask = storageRef.getFile(fileUri)
                downloadTask.addOnProgressListener(GetBackupProgressListener<Float>(continuation, this))
                    .addOnSuccessListener(BackupDownloadSuccessListener(file, continuation, this, version))
                    .addOnFailureListener(GetBackupFailureListener(continuation))
            } catch (e: Exception) {
                e.printStackTrace()
                // Setup errors become a SyncException, which runSync's try block catches and
                // reports as a failure result.
                continuation.resumeWithException(SyncException("getFirebaseBackup error"))
            }
        }
    }

    /**
     * 如果本地缓存一样，就用本地缓存解压
     */
    suspend fun loadLocalCache(): String {
        return suspendCoroutine { continuation ->
            try {
                val fileList = u_2.j(context).listFiles()
                // Unzipping happens only when the listing is null or empty. Otherwise existing
                // files are taken as the extracted cache, and the call resumes with "" at once.
                if (fileList == null || fileList.size == 0) {
                    val file = u_2.g(context, "remote_data.zip")
                    val unzipDir = u_2.j(context)
                    // 这里要解压
                    ZipUtils.unzip(file, unzipDir.absolutePath,
                        CacheEmptyLambda(continuation), CacheUnzipErrorLambda(continuation)
                    )
                } else {continuation.resume("")}
            } catch (e: Exception) {
                e.printStackTrace();
                continuation.resumeWithException(SyncException("getRemoteDataFromLocalCache error"))
            }
        }
    }

    /** 上传备份到远程 */
    private suspend fun pushRemoteBackup(context: Context) : SyncResult {
        return suspendCoroutine { continuation ->
            try {
                // create backup
                val cacheDir = u_2.f(context, "merged_data_files")
                val zipFile = u_2.g(context, "merged_data.zip")
                // When zipping returns false, this returns without resuming, so resuming the
                // continuation is left to PushBackupZipErrorLambda.
                if (!ZipUtils.zipDirectory(cacheDir, zipFile, PushBackupZipErrorLambda(continuation))) return@suspendCoroutine
                // push backup to cloud
                val storageRef = FirebaseStorage.getInstance().reference.child(u_2.k())
                // Same name as zipFile, so the archive just created is the one uploaded.
                val file = u_2.g(context, "merged_data.zip")
                val fileUri = Uri.fromFile(file)
                val uploadTask = storageRef.putFile(fileUri)
                uploadTask.addOnProgressListener(PushBackupProgressListener<Float>(continuation, this))
                    .addOnSuccessListener(PushBackupSuccessListener(file, continuation, this))
                    .addOnFailureListener(PushBackupFailureListener(continuation))
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure result is returned instead of an exception being thrown, because
                // runSync calls this outside its try block and returns the result directly.
                LoginPrefs.saveSyncStatus(SyncStatus(3));
                continuation.resume(SyncResult(2, e.message))
            }
        }
    }

    open fun getSyncCode(): Int {
        throw NullPointerException()
    }
}
