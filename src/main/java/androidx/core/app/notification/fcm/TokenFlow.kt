package androidx.core.app.notification.fcm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Re-emits every source value as the token stored under tokenKey.
 */
internal class TokenFlow(
    private val source: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(TokenFlowCollector(collector))
    }
}
