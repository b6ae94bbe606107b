@file:JvmName("FlowCollect")

package androidx.appcompat.framework.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Hands each value of flow to collector, until the calling coroutine ends. */
suspend fun <T> a(flow: Flow<T>, collector: FlowCollector<T>) = flow.collect(collector)
