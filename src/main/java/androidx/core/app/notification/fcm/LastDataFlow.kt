package androidx.core.app.notification.fcm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import t2.d

/**
 * Like CurrentDataFlow, but it reads the entries stored under lastDataKey.
 */
internal class LastDataFlow(
    private val source: Flow<d>
) : Flow<List<FCMEntry>> {
    override suspend fun collect(collector: FlowCollector<List<FCMEntry>>) {
        source.collect(LastDataFlowCollector(collector))
    }
}
