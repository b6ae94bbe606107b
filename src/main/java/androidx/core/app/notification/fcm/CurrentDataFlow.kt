package androidx.core.app.notification.fcm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Re-emits every source value as the list of entries stored under dataKey.
 */
internal class CurrentDataFlow(private val source: Flow<Preferences>) : Flow<List<FCMEntry>> {
    override suspend fun collect(collector: FlowCollector<List<FCMEntry>>) {
        source.collect(CurrentDataFlowCollector(collector))
    }
}
