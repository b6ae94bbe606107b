package androidx.core.app.notification.fcm

import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import androidx.datastore.preferences.core.Preferences

internal class CurrentTimerDataJsonFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val json = value[FCMPref.dataKey] ?: "[]"
        val array = JSONArray(json)
        val data = JSONArray()
        for (i in 0 until array.length()) {
            val entry = FCMEntry.fromJson(array.getJSONObject(i))
            // Only type 2 entries are kept, and each is re-serialized. With no matches, "[]" is
            // emitted.
            if (entry.type == 2) {
                data.put(entry.toJson())
            }
        }
        collector.emit(data.toString())
    }
}
