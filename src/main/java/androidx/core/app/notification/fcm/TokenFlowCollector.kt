package androidx.core.app.notification.fcm

import kotlinx.coroutines.flow.FlowCollector
import t2.d

internal class TokenFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<d> {
    override suspend fun emit(value: d) {
        // A missing token is emitted as an empty string rather than skipped.
        val token = value.b(FCMPref.tokenKey) ?: ""
        collector.emit(token)
    }

}
