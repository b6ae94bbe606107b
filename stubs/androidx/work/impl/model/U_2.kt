// Stand-in for an R8-merged lambda class (renamed into androidx.work.impl.model) that no artifact holds: it
// collects the effects of a screen whose effects need no host (each is run as it arrives).
package androidx.work.impl.model

import kotlinx.coroutines.flow.FlowCollector

class U_2(@Suppress("UNUSED_PARAMETER") index: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        (value as? () -> Unit)?.invoke()
    }
}
