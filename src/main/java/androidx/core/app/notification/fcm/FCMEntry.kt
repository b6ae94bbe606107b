package androidx.core.app.notification.fcm

import org.json.JSONObject

/** One stored push entry, kept as its JSON; type says what kind of entry it is. */
internal class FCMEntry(val type: Int, private val json: JSONObject) {
    fun toJson(): JSONObject = json

    companion object {
        fun fromJson(json: JSONObject) = FCMEntry(json.optInt("type"), json)
    }
}
