package androidx.core.app.notification.fcm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Like CurrentDataFlow, but it reads the entries stored under lastDataKey.
 */
internal class LastDataFlow(
    private val source: Flow<Preferences>
) : Flow<List<FCMEntry>> {
    override suspend fun collect(collector: FlowCollector<List<FCMEntry>>) {
        source.collect(LastDataFlowCollector(collector))
    }
}
