package callbacks

import futures.CompleterState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

/**
 * Passes the completion of a [Deferred] on to the future held by a [CompleterState].
 *
 * @property state The [CompleterState] whose future is completed.
 * @property continuation The [Deferred] whose outcome is forwarded.
 */
class CancellationCallback(
    val state: CompleterState<Any>,
    val continuation: Deferred<Any>
) : Function1<Throwable?, Unit> {

    /**
     * Called when the [Deferred] completes; [cause] is null on normal completion.
     *
     * @param cause The cause of a cancellation or failure, or null.
     */
    override operator fun invoke(cause: Throwable?) {
        if (cause != null) {
            if (cause is CancellationException) {
                state.cancelled = true
                state.completer?.let {
                    val attemptResult = it.future.cancel(true)
                    if (attemptResult) {
                        // Clean up state.
                        state.attachedCompleter = null
                        state.completer = null
                        state.tag = null
                    }
                }
            } else {
                state.cancelled = true
                state.completer?.let {
                    val attemptResult = it.future.setException(cause)
                    if (attemptResult) {
                        // Clean up state.
                        state.attachedCompleter = null
                        state.completer = null
                        state.tag = null
                    }
                }
            }
        } else {
            // Completed normally: forward the result.
            val result = continuation.getCompleted()
            state.cancelled = true
            state.completer?.let {
                val attemptResult = it.future.set(result)
                if (attemptResult) {
                    // Clean up state.
                    state.attachedCompleter = null
                    state.completer = null
                    state.tag = null
                }
            }
        }
    }
}
