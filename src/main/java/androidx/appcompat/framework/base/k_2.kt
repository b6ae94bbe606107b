package androidx.appcompat.framework.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A screen's view-model flows: a(flow, collector) hands each value of the flow to the collector. */
object k_2 {
    suspend fun <T> a(flow: Flow<T>, collector: FlowCollector<T>) = flow.collect(collector)

    /** The same for a flow of pairs, handed on as their two parts. */
    suspend fun <A, B> a(flow: Flow<Pair<A, B>>, action: suspend (A, B) -> Unit) = flow.collect { action(it.first, it.second) }
}
