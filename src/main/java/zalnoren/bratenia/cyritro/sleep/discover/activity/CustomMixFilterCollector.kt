/*
 * Forwards each emitted list to the wrapped collector, keeping only the items whose isCustomType
 * is true.
 */
package zalnoren.bratenia.cyritro.sleep.discover.activity

import androidx.room.data.model.CustomMixData
import kotlinx.coroutines.flow.FlowCollector

class CustomMixFilterCollector(val downstream: FlowCollector<List<CustomMixData>>) : FlowCollector<List<CustomMixData>> {
    override suspend fun emit(value: List<CustomMixData>) {
        val destination = mutableListOf<CustomMixData>()
        for (item in value) {
            if (item.isCustomType) {
                destination.add(item)
            }
        }
        // This emits even when nothing matches, so downstream gets an empty list, and items keep
        // their input order.
        downstream.emit(destination)
    }
}
