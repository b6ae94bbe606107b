/*
 * Resumes the waiting coroutine with the remote backup's generation from its storage metadata,
 * never with an exception.
 */
package androidx.core.lg.sync

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageMetadata
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GenerationCompleteListener(private val continuation: Continuation<String>) : OnCompleteListener<StorageMetadata> {
    override fun onComplete(task: Task<StorageMetadata>) {
        // A failed task, a null result or a null generation all give an empty string, which makes
        // syncData skip the cache and conflict checks and download.
        val generation: String = if (task.isSuccessful) {
            task.result?.generation ?: ""
        } else {
            ""
        }
        continuation.resume(generation)
    }
}
