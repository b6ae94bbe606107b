/*
 * Turns an unzip error message into a SyncException failure for the String continuation, tagged as
 * a local-cache error so it differs from download unzip errors.
 */
package app.sync

import androidx.core.lg.sync.SyncException
import kotlin.Result
import kotlin.coroutines.Continuation

class CacheUnzipErrorLambda(private val continuation: Continuation<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        val result: Result<String> =
            Result.failure(SyncException("getRemoteDataFromLocalCache unzip error, $it"))
        continuation.resumeWith(result)
    }
}
