/*
 * Resumes a String continuation with an empty-string success, which carries no message for the
 * caller.
 */
package app.sync

import kotlin.Result
import kotlin.coroutines.Continuation

class CacheEmptyLambda(private val continuation: Continuation<String>) : () -> Unit {
    override fun invoke() {
        val msg = ""
        val result: Result<String> = Result.success(msg)
        continuation.resumeWith(result)
    }
}
