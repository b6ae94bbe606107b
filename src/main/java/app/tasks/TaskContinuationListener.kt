/*
 * Resumes a suspended coroutine from a Task's completion callback. It checks in the same order as
 * the fast path in await: exception first, then cancellation, then result.
 */
package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TaskContinuationListener<TResult>(
    val continuation: CancellableContinuation<TResult>
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        task.exception?.let { e ->
            continuation.resumeWithException(e)
        } ?: (if (task.isCanceled) {
            // Cancelling with no cause makes the awaiting coroutine throw CancellationException.
            continuation.cancel(null)
        } else {
            continuation.resume(task.result)
        })

    }
}
