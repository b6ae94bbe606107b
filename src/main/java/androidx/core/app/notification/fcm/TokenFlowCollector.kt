package androidx.core.app.notification.fcm

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class TokenFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing token is emitted as an empty string rather than skipped.
        val token = value[FCMPref.tokenKey] ?: ""
        collector.emit(token)
    }

}
