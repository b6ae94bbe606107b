package androidx.core.app.notification.fcm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Re-emits every source value as a JSON string holding only the type 2 entries.
 */
internal class CurrentTimerDataJsonFlow(
    private val source: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CurrentTimerDataJsonFlowCollector(collector))
    }
}
