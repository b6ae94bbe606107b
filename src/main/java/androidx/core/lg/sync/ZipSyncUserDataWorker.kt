/*
 * Runs one sync of user data against a single backup file in Firebase Storage. syncData reads the
 * remote generation and then reuses the locally cached zip, refuses with a conflict, or downloads
 * the backup. The listener and callback classes resume each suspendCoroutine when a storage task
 * or unzip finishes. mergeUserData's result decides whether the merged files are zipped and
 * uploaded. SyncStatusStore holds the shared state: the last remote generation, the sync status
 * and the last sync time.
 */
package androidx.core.lg.sync

import android.content.Context
import android.net.Uri
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import storage.StorageDirs
import store.SyncStatusStore
import work.BaseWorker
import work.WorkResult
import app.zip.ZipUtils

open class ZipSyncUserDataWorker : BaseWorker() {

    /**
     * Returns 0 here. syncData treats 0 as nothing to upload and -1 the same as a thrown merge
     * error. Any other value causes an upload.
     */
    @Throws(IOException::class, JSONException::class)
    open fun mergeUserData(): Int {
        return 0
    }

    private suspend fun setWorkProgress(progress: Int) {
    }

    val appContext: Context get() = context

    /** The other version's name for the merge step. */
    open fun getLocalVersion(): Int = mergeUserData()

    /** Progress as a fraction 0..1. */
    suspend fun updateSuspendProgress(progress: Float) {
        // Truncates to a whole percentage, e.g. 0.456 becomes 45.
        setWorkProgress((progress * 100).toInt())
    }

    override suspend fun doWork(force: Boolean): WorkResult {
        return syncData(force)
    }

    open suspend fun syncData(force: Boolean): WorkResult {
        // Empty when the metadata request fails or has no generation.
        val generation = getFirebaseGeneration()
        setWorkProgress(10)
        try {
            // Matching non-empty generations reuse the local cache. With a saved generation of 5
            // and a remote one of 7, a non-forced run throws the conflict below, and a forced run
            // downloads. An empty generation always downloads.
            val cacheUpToDate = generation.isNotEmpty() &&
                    (SyncStatusStore.preferences().getString("sync_remote_generation", "") ?: "") == generation
            if (cacheUpToDate) {
                getRemoteDataFromLocalCache()
            } else if (generation.isNotEmpty() && !force) {
                //远端版本与本地记录不一致，且未强制同步
                throw SyncConflictException("data version conflict")
            } else {
                getFirebaseBackup(generation)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A conflict leaves the stored status unchanged; other failures store status 3. Both
            // return result code 2 with the message.
            if (e !is SyncConflictException) {
                SyncStatusStore.saveSyncStatus(SyncStatus(3))
            }
            return WorkResult(2, e.message)
        }
        setWorkProgress(60)
        // The merge runs on the IO dispatcher, and any exception it throws is mapped to -1.
        val result = withContext(Dispatchers.IO) {
            try {
                mergeUserData()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }
        if (result == -1) {
            SyncStatusStore.saveSyncStatus(SyncStatus(3))
            return WorkResult(2, "merge data error")
        }
        setWorkProgress(65)
        // A non-zero merge result uploads the merged data and returns the upload's result
        // directly.
        if (result != 0) {
            val s = pushBackupToFirebase()
            return s
        } else {
            setWorkProgress(100)
            val status = SyncStatus(2)
            SyncStatusStore.saveSyncStatus(status)
            SyncStatusStore.saveLastSyncTime(status.time)
            return WorkResult(1, "")
        }
    }

    /**
     * Downloads the remote backup into remote_data.zip. The success listener resumes only after
     * unzipping finishes, so the merge never starts before the files are unpacked. The returned
     * string carries no data.
     */
    private suspend fun getFirebaseBackup(generation: String): String = suspendCoroutine { continuation ->
        try {
            val storage = FirebaseStorage.getInstance()
            val pathRef = storage.reference.child(StorageDirs.getLinuxStyleRemotePath())
            val targetFile = StorageDirs.getDataFile(context, "remote_data.zip")
            val fileRef = Uri.fromFile(targetFile)
            val task = pathRef.getFile(fileRef)
            curFileDownloadTask = task
            task.addOnProgressListener { state ->
                val p = state.bytesTransferred / (state.totalByteCount * 1.0f)
                GlobalScope.launch { setWorkProgress((p * 100).toInt()) }
            }
            task.addOnSuccessListener(DownloadSuccessListener(generation, targetFile, this, continuation))
                .addOnFailureListener(
                    BackupDownloadFailureListener(continuation)
                )
        } catch (e: Exception) {
            e.printStackTrace()
            // Setup errors surface as SyncException, which syncData maps to status 3 and result
            // code 2.
            continuation.resumeWithException(SyncException("getFirebaseBackup error"))
        }
    }

    /**
     * Reads the metadata of the same remote path the backup uses.
     */
    private suspend fun getFirebaseGeneration(): String = suspendCoroutine { continuation ->
        val storage = FirebaseStorage.getInstance()
        val pathRef = storage.reference.child(StorageDirs.getLinuxStyleRemotePath())
        pathRef.metadata.addOnCompleteListener(GenerationCompleteListener(continuation))
    }

    private var curFileDownloadTask: FileDownloadTask? = null
    private var curFileUploadTask: UploadTask? = null

    /**
     * Zips merged_data_files into merged_data.zip and uploads it over the remote backup path,
     * resuming with a work result rather than throwing.
     */
    private suspend fun pushBackupToFirebase(): WorkResult = suspendCoroutine { continuation ->
        try {
            val mergedDataDir = StorageDirs.getDataDir(context, "merged_data_files")
            val mergedDataFile = StorageDirs.getDataFile(context, "merged_data.zip")
            // A zip error resumes the caller with a failure result instead of throwing, and nothing is uploaded.
            if (!ZipUtils.zipDirectory(
                mergedDataDir,
                mergedDataFile,
                ZipErrorCallback(continuation)
            )) return@suspendCoroutine
            val storage = FirebaseStorage.getInstance()
            val pathRef = storage.reference.child(StorageDirs.getLinuxStyleRemotePath())
            val fileRef = Uri.fromFile(mergedDataFile)
            val uploadTask = pathRef.putFile(fileRef)
            curFileUploadTask = uploadTask
            uploadTask.addOnProgressListener { state ->
                val p = state.bytesTransferred / (state.totalByteCount * 1.0f)
                GlobalScope.launch { setWorkProgress((p * 100).toInt()) }
            }.addOnSuccessListener { snapshot ->
                /**上传成功后再把混合数据更新到本地缓存,同时更新备份generation*/
                GlobalScope.launch {
                    setWorkProgress(100)
                }
                try {
                    val remoteData = StorageDirs.getDataFile(context, "remote_data.zip")
                    // Copying over remote_data.zip makes the cache match the new remote copy.
                    // Deleting the unpacked directory makes getRemoteDataFromLocalCache unzip it
                    // again next time.
                    mergedDataFile.copyTo(remoteData, true)
                    StorageDirs.getUserDataDownloadDir(context).deleteRecursively()
                    val newGeneration = snapshot.metadata?.generation ?: ""
                    // A snapshot without a generation stores an empty string, so the next sync
                    // downloads instead of using the cache.
                    SyncStatusStore.saveRemoteGeneration(newGeneration)
                } catch (e: Exception) {
                    // Cache update failures are only logged; the sync is still reported as
                    // successful.
                    e.printStackTrace()
                }
                val status = SyncStatus(2)
                SyncStatusStore.saveSyncStatus(status)
                SyncStatusStore.saveLastSyncTime(status.time)
                continuation.resume(WorkResult(1, ""))
            }
            .addOnFailureListener(
                UploadFailureListener(continuation)
            )
        } catch (e: Exception) {
            // Errors while preparing the upload store status 3 and resume with result code 2.
            e.printStackTrace()
            SyncStatusStore.saveSyncStatus(SyncStatus(3))
            continuation.resume(WorkResult(2, e.message))
        }
    }

    /**
     * A non-empty download directory is reused as it is; otherwise remote_data.zip is unzipped
     * into it.
     */
    private suspend fun getRemoteDataFromLocalCache(): String = suspendCoroutine { continuation ->
        try {
            val dir = StorageDirs.getUserDataDownloadDir(context)
            // listFiles returns null for a missing or unreadable directory, which falls through to
            // unzipping.
            if (dir.listFiles()?.isNotEmpty() == true) {
                continuation.resume("")
                return@suspendCoroutine
            }
            val remoteData = StorageDirs.getDataFile(context, "remote_data.zip")
            ZipUtils.unzip(
                remoteData,
                StorageDirs.getUserDataDownloadDir(context).absolutePath,
                UnzipSuccessCallback(continuation),
                UnzipErrorCallback(continuation)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            continuation.resumeWithException(SyncException("getRemoteDataFromLocalCache error"))
        }
    }

}
