/*
 * Resumes a String continuation with the remote object's generation from a metadata fetch, and
 * always as a success.
 */
package app.sync

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageMetadata
import kotlin.Result
import kotlin.coroutines.Continuation

class GetGenerationCompleteListener(
    private val continuation: Continuation<String>
) :
    OnCompleteListener<StorageMetadata> {
    override fun onComplete(task: Task<StorageMetadata>) {
        var remoteGeneration = ""
        // A failed task, null metadata or a null generation all yield an empty string, so the
        // caller cannot tell an error from an unknown generation.
        if (task.isSuccessful) {
            remoteGeneration = task.result?.generation ?: ""
        }

        val result: Result<String> =
            Result.success(remoteGeneration)
        continuation.resumeWith(
            result
        )
    }
}
