/*
 * Converts each Preferences snapshot into a map from biz code to a record of arrival count and
 * last arrival time, parsed from a stored JSON string. An absent key yields an empty map.
 */
package androidx.core.app.notification.rule

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class SceneFrequencyFlow(private val upstream: Flow<Preferences>) : Flow<Map<Int, Map<String, Long>>> {
    override suspend fun collect(collector: FlowCollector<Map<Int, Map<String, Long>>>) {
        upstream.collect { preferences ->
            // Get the JSON string representation of sceneFrequency
            val jsonString = preferences[ReminderPolicy.sceneFrequencyKey]?:"{}"

            // Parse the JSON string into a JSONObject
            val jsonObject = JSONObject(jsonString)
            val sceneFrequency = mutableMapOf<Int, Map<String, Long>>()

            // Deserialize each frequency record
            for (bizCode in jsonObject.keys()) {
                val bizCodeObject = jsonObject.getJSONObject(bizCode)
                val frequencyRecord = mutableMapOf<String, Long>()
                // Both fields are required, and a missing or non-numeric one throws JSONException.
                // For example, {"5":{"arrived_times":3,"last_arrived":1700}} becomes
                // {5={arrived_times=3, last_arrived=1700}}.
                frequencyRecord["arrived_times"] = bizCodeObject.getLong("arrived_times")
                frequencyRecord["last_arrived"] = bizCodeObject.getLong("last_arrived")
                sceneFrequency[bizCode.toInt()] = frequencyRecord
            }

            collector.emit(sceneFrequency)
        }
    }
}
