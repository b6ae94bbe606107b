// Stand-in for Firebase Storage, which is not served here: the local copy finishes at once, so each listener
// is called as soon as it is added.
package com.google.firebase.storage

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Tasks

fun interface OnProgressListener<S> {
    fun onProgress(snapshot: S)
}

interface ProgressSnapshot {
    val bytesTransferred: Long
    val totalByteCount: Long
}

abstract class StorageTask<S : ProgressSnapshot, T : StorageTask<S, T>>(protected val snapshot: S?, protected val error: Exception?) {
    @Suppress("UNCHECKED_CAST")
    fun addOnProgressListener(listener: OnProgressListener<in S>): T {
        // Reports only the final snapshot, once, and nothing if the copy failed; Firebase Storage
        // calls progress listeners as bytes move.
        snapshot?.let(listener::onProgress)
        return this as T
    }

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<in S>): T {
        if (snapshot != null) listener.onSuccess(snapshot)
        return this as T
    }

    @Suppress("UNCHECKED_CAST")
    fun addOnFailureListener(listener: OnFailureListener): T {
        if (error != null) listener.onFailure(error)
        return this as T
    }
}

class FileDownloadTask(snapshot: TaskSnapshot?, error: Exception?) : StorageTask<FileDownloadTask.TaskSnapshot, FileDownloadTask>(snapshot, error) {
    class TaskSnapshot(override val bytesTransferred: Long, override val totalByteCount: Long) : ProgressSnapshot
}

class UploadTask(snapshot: TaskSnapshot?, error: Exception?) : StorageTask<UploadTask.TaskSnapshot, UploadTask>(snapshot, error) {
    class TaskSnapshot(override val bytesTransferred: Long, override val totalByteCount: Long, val metadata: StorageMetadata?) : ProgressSnapshot
}

class MetadataTask(private val result: StorageMetadata?, private val error: Exception?) {
    fun addOnCompleteListener(listener: OnCompleteListener<StorageMetadata>): MetadataTask {
        // Runs at once and allows only a complete listener; Firebase Storage returns a Task that
        // completes later.
        listener.onComplete(if (result != null) Tasks.forResult(result) else Tasks.forException(error ?: Exception()))
        return this
    }
}
