package compat

import android.os.Build
import android.os.OutcomeReceiver
import androidx.annotation.RequiresApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Adapts [OutcomeReceiver] to a
 * [Continuation] ensuring that it is invoked only once.
 */
@RequiresApi(Build.VERSION_CODES.S)
class ContinuationOutcomeReceiver<R, E : Throwable> : AtomicBoolean, OutcomeReceiver<R, E> {
    val continuation: Continuation<R>

    /**
     * Creates [OutcomeReceiver] that wraps a given [Continuation].
     * Only the first result or error is passed on; later ones are ignored.
     */
    constructor(continuation: Continuation<R>) : super(false) {
        this.continuation = continuation
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(Result.failure(error))
        }
    }

    override fun onResult(result: R) {
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun toString(): String {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")"
    }
}
