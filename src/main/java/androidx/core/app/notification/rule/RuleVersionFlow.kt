/*
 * Maps each Preferences snapshot to the stored rule version, emitting -1 whenever the key is
 * absent.
 */
package androidx.core.app.notification.rule

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RuleVersionFlow(private val upstream: Flow<Preferences>) :Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { preferences ->
            collector.emit((preferences[MixSoundFragment.ruleVersionKey] ?: -1))
        }
    }
}
