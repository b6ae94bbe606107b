/*
 * Synchronizes one user-data file with Firebase Storage. It reads the remote object's generation
 * and gets the remote contents either from a locally cached copy or by download. It then passes
 * them through the overridable mergeUserData hook and uploads the result only when it is non-empty
 * and differs from what was fetched. Firebase Task callbacks are bridged into coroutines with
 * suspendCoroutine. Each outcome is recorded in SyncPrefs as a SyncStatus and returned as a
 * SyncResult.
 */
package androidx.core.lg.sync

import android.net.Uri
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.SyncPrefs
import storage.StorageDirs
import worker.SyncResult
import worker.SyncWorker
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

open class FileSyncUserDataWorker : SyncWorker() {
    /**
     * Handles of the most recent transfers, assigned when a download or upload starts so listeners
     * can be chained onto them.
     */
    private var curFileUploadTask: UploadTask? = null
    private var curFileDownloadTask: FileDownloadTask? = null

    /**
     * Receives the remote text (empty when no remote object exists) and returns the text to keep.
     * The default returns it unchanged, so syncData then uploads nothing. It runs on
     * Dispatchers.IO, and a thrown exception is reported as a merge error.
     */
    open fun mergeUserData(remoteData: String): String {
        return remoteData
    }

    override suspend fun doWork(ignoreConflict: Boolean): SyncResult {
        return syncData(ignoreConflict)
    }

    open suspend fun syncData(ignoreConflict: Boolean): SyncResult {
        // Empty when the metadata request fails or has no generation; an empty value disables both
        // the cache reuse and the conflict check below.
        val remoteGeneration = getFirebaseGeneration()
        setWorkProgress(10)
        val remoteData = try {
            // Reuse the cached remote backup when its generation matches the remote one
            if (remoteGeneration.isNotEmpty() &&
                (SyncPrefs.getPreferences().getString("sync_remote_generation", "") ?: "") == remoteGeneration
            ) {
                getRemoteDataFromLocalCache()
            } else {
                // A known remote generation that differs from the cached one means the remote
                // object changed since it was last cached; unless conflicts are ignored, the
                // thrown SyncConflictException lands in the catch below.
                if (remoteGeneration.isNotEmpty() && !ignoreConflict) {
                    throw SyncConflictException("data version conflict")
                }
                getFirebaseBackup(remoteGeneration)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A conflict returns SyncResult(2, "data version conflict") without touching the
            // stored sync status, while download and cache-read failures set status 3.
            if (e !is SyncConflictException) {
                SyncPrefs.setSyncStatus(
                    SyncStatus(
                        3
                    )
                )
            }
            return SyncResult(2, e.message)
        }
        setWorkProgress(60)
        // A merge exception becomes null, so the elvis branch records status 3 and returns the
        // merge error result.
        val mergedData = withContext(Dispatchers.IO) {
            try {
                mergeUserData(remoteData)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: run {
            SyncPrefs.setSyncStatus(
                SyncStatus(
                    3
                )
            )
            return SyncResult(2, "merge data error")
        }
        setWorkProgress(65)
        // Empty merged text, for example a missing remote object passed through the default hook,
        // ends as a completed sync with no upload.
        if (mergedData.isEmpty()) {
            val status = SyncStatus(2)
            SyncPrefs.setSyncStatus(status)
            SyncPrefs.setSyncLastCompleteTime(status.time)
            return SyncResult(1, "")
        } else if (mergedData == remoteData) {
            setWorkProgress(100)
        } else {
            return pushBackupToFirebase(mergedData)
        }
        val status = SyncStatus(2)
        SyncPrefs.setSyncStatus(status)
        SyncPrefs.setSyncLastCompleteTime(status.time)
        return SyncResult(1, "")
    }

    private suspend fun getFirebaseGeneration(): String {
        // The complete listener resumes the continuation on success and on failure alike, so this
        // call never throws.
        return suspendCoroutine { cont ->
            FirebaseStorage.getInstance().reference.child(StorageDirs.getUserDataStorageDir()).metadata.addOnCompleteListener { task ->
                    val remoteGeneration = if (task.isSuccessful) {
                        task.result?.generation ?: ""
                    } else {
                        ""
                    }
                    cont.resume(remoteGeneration)
                }
        }
    }

    private suspend fun getFirebaseBackup(remoteGeneration: String): String {
        return suspendCoroutine { cont ->
            try {
                val storageRef =
                    FirebaseStorage.getInstance().reference.child(StorageDirs.getUserDataStorageDir())
                val tmpBackupFile = StorageDirs.getBackupFile(context, "remote_backup.json")
                val localFile = Uri.fromFile(tmpBackupFile)
                // Downloads into remote_backup.json, the same file getRemoteDataFromLocalCache
                // reads when the generations match.
                curFileDownloadTask = storageRef.getFile(localFile)
                curFileDownloadTask?.addOnProgressListener { taskSnapshot ->
                    val percent =
                        taskSnapshot.bytesTransferred / (taskSnapshot.totalByteCount * 1f)
                    GlobalScope.launch {
                        downloadProgressUpdate(percent)
                    }
                }?.addOnSuccessListener {
                    val remoteData = tmpBackupFile.readText()
                    SyncPrefs.setLocalGeneration(remoteGeneration)
                    cont.resume(remoteData)
                }?.addOnFailureListener {
                    // A missing object counts as empty remote data instead of an error, so a first
                    // sync can still go ahead.
                    if (it is StorageException && it.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
                        cont.resume("")
                    } else {
                        cont.resumeWithException(SyncException("getFirebaseBackup error"))
                    }
                }
            } catch (e: Exception) {
                // Catches failures raised while building the request, before any listener is
                // attached.
                e.printStackTrace()
                cont.resumeWithException(SyncException("getFirebaseBackup error"))
            }
        }
    }

    private suspend fun getRemoteDataFromLocalCache(): String {
        // Reads synchronously, so the continuation resumes before suspendCoroutine returns; a
        // missing or unreadable file surfaces as SyncException.
        return suspendCoroutine { cont ->
            try {
                val tmpBackupFile = StorageDirs.getBackupFile(context, "remote_backup.json")
                val remoteData = tmpBackupFile.readText()
                cont.resume(remoteData)
            } catch (e: Exception) {
                e.printStackTrace()
                cont.resumeWithException(SyncException("getRemoteDataFromLocalCache error"))
            }
        }
    }

    private suspend fun pushBackupToFirebase(mergedData: String): SyncResult {
        return suspendCoroutine { cont ->
            try {
                // Merged text is staged in its own file, so the cached remote copy stays untouched
                // until the upload succeeds.
                val mergedBackupFile = StorageDirs.getBackupFile(context, "merged_backup.json")
                mergedBackupFile.writeText(mergedData)
                val storageRef =
                    FirebaseStorage.getInstance().reference.child(StorageDirs.getUserDataStorageDir())
                val localFile = Uri.fromFile(mergedBackupFile)
                curFileUploadTask = storageRef.putFile(localFile)
                curFileUploadTask?.addOnProgressListener { taskSnapshot ->
                    val percent =
                        taskSnapshot.bytesTransferred / (taskSnapshot.totalByteCount * 1f)
                    GlobalScope.launch {
                        uploadProgressUpdate(percent)
                    }
                }?.addOnSuccessListener {
                    GlobalScope.launch {
                        uploadSuccessUpdate()
                    }
                    try {
                        val localBackupFile = StorageDirs.getBackupFile(context, "remote_backup.json")
                        // Makes the cache equal to what was just uploaded and stores the new
                        // generation, so the next sync can reuse it; errors here are swallowed
                        // because the upload already succeeded.
                        mergedBackupFile.copyTo(localBackupFile, true)
                        SyncPrefs.setLocalGeneration(it.metadata?.generation ?: "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val status = SyncStatus(2)
                    SyncPrefs.setSyncStatus(status)
                    SyncPrefs.setSyncLastCompleteTime(status.time)
                    cont.resume(
                        SyncResult(
                            1, ""
                        )
                    )
                }?.addOnFailureListener {
                    // Upload failures resolve normally with the exception message instead of
                    // throwing, as the catch below also does.
                    SyncPrefs.setSyncStatus(
                        SyncStatus(3)
                    )
                    cont.resume(
                        SyncResult(
                            2, it.message
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SyncPrefs.setSyncStatus(
                    SyncStatus(3)
                )
                cont.resume(
                    SyncResult(
                        2, e.message
                    )
                )
            }
        }
    }

    internal suspend fun setWorkProgress(progress: Int) {

    }
}
