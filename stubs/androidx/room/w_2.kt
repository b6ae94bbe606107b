// Stand-in for an R8-merged lambda class (renamed into androidx.room) that no artifact holds: it collects a
// screen's one-shot view-model effects. Each effect is an action on the host, run as it arrives.
package androidx.room

import kotlinx.coroutines.flow.FlowCollector

class w_2(private val host: Any, @Suppress("UNUSED_PARAMETER") index: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        (value as? (Any) -> Unit)?.invoke(host)
    }
}
