/*
 * Wraps a list flow so that every collect call subscribes to the source through
 * CustomMixFilterCollector, and the caller receives only custom-type items.
 */
package zalnoren.bratenia.cyritro.sleep.discover.activity

import androidx.room.data.model.CustomMixData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CustomMixFilterFlow(val source: Flow<List<CustomMixData>>) : Flow<List<CustomMixData>> {
    override suspend fun collect(collector: FlowCollector<List<CustomMixData>>) {
        source.collect(CustomMixFilterCollector(collector))
    }
}
