package androidx.core.app.notification.fcm

import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import t2.d

internal class CurrentDataFlowCollector(
    private val collector: FlowCollector<List<FCMEntry>>
) : FlowCollector<d> {
    override suspend fun emit(value: d) {
        // A missing value reads as "[]", so an empty list is emitted; malformed JSON throws
        // instead.
        val json = value.b(FCMPref.dataKey) ?: "[]"
        val array = JSONArray(json)
        val data = ArrayList<FCMEntry>()
        for (i in 0 until array.length()) {
            data.add(FCMEntry.fromJson(array.getJSONObject(i)))
        }
        collector.emit(data)
    }
}
