/*
 * Resumes the waiting coroutine with an empty string once unzipping succeeds; callers only await
 * completion.
 */
package androidx.core.lg.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UnzipSuccessCallback(private val continuation: Continuation<String>) : Function0<Unit> {
    override fun invoke() {
        continuation.resume("")
    }
}
