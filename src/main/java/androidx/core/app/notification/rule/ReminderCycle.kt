package androidx.core.app.notification.rule

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A new reminder cycle: every scene's reminder is scheduled again. */
class ReminderCycle(arity: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = A_2(2, null).invoke(scope)
}
