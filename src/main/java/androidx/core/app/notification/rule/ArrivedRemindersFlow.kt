/*
 * Turns each Preferences snapshot from the upstream flow into a nested map from biz code to
 * reminder id to a list of arrival timestamps, all parsed from a stored JSON string. Parsing runs
 * again on every upstream emission, and an absent key yields an empty map.
 */
package androidx.core.app.notification.rule

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class ArrivedRemindersFlow(private val upstream: Flow<Preferences>) : Flow<Map<Int, Map<Int, List<Long>>>> {
    override suspend fun collect(collector: FlowCollector<Map<Int, Map<Int, List<Long>>>>) {
        upstream.collect { preferences ->
            // Get the JSON string representation of arrivedReminders
            val jsonString = preferences[ReminderPolicy.arrivedRemindersKey]?:"{}"

            // Parse the JSON string into a JSONObject
            val jsonObject = JSONObject(jsonString)
            val arrivedReminders = mutableMapOf<Int, Map<Int, List<Long>>>()

            // Deserialize each map of reminders
            for (bizCode in jsonObject.keys()) {
                // Each top-level value must be a JSON object and each inner value an array;
                // otherwise the JSON getters throw and collection ends.
                val bizCodeMap = jsonObject.getJSONObject(bizCode)
                val reminders = mutableMapOf<Int, List<Long>>()
                for (reminderId in bizCodeMap.keys()) {
                    val arrivedTimesJson = bizCodeMap.getJSONArray(reminderId)
                    val arrivedTimes = mutableListOf<Long>()
                    for (i in 0 until arrivedTimesJson.length()) {
                        arrivedTimes.add(arrivedTimesJson.getLong(i))
                    }
                    // Keys go through toInt, so a non-numeric key throws NumberFormatException;
                    // {"3":{"7":[100,200]}} becomes {3={7=[100, 200]}}.
                    reminders[reminderId.toInt()] = arrivedTimes
                }
                arrivedReminders[bizCode.toInt()] = reminders
            }
            collector.emit(arrivedReminders)
        }
    }
}
