@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.core.app.notification.fcm

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CurrentDataJsonEmitContinuation(
    outer: FlowCollector<Preferences>,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var value: Any? = null
    var label: Int = 0
    var result: Any? = null
    var collector: FlowCollector<Preferences>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits of label, so 0 becomes Int.MIN_VALUE and 2
        // becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
