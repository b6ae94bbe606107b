/*
 * Reports an unzip failure by resuming the coroutine with a SyncException carrying the message,
 * which syncData's catch turns into result code 2.
 */
package androidx.core.lg.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class UnzipErrorCallback(private val continuation: Continuation<String>) : Function1<String, Unit> {
    override fun invoke(msg: String) {
        continuation.resumeWithException(SyncException("getRemoteDataFromLocalCache unzip error, $msg"))
    }
}
