package androidx.core.app.notification.fcm

import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import androidx.datastore.preferences.core.Preferences

internal class LastDataFlowCollector(
    private val collector: FlowCollector<List<FCMEntry>>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing value reads as "[]", so an empty list is emitted; malformed JSON throws
        // instead.
        val json = value[FCMPref.lastDataKey] ?: "[]"

        val array = JSONArray(json)
        val data = ArrayList<FCMEntry>()
        for (i in 0 until array.length()) {
            data.add(FCMEntry.fromJson(array.getJSONObject(i)))
        }
        collector.emit(data)
    }
}
