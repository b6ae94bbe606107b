package androidx.core.app.notification.fcm

import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers

/** The push data's stored keys, and the dispatcher that the push work runs on. */
internal object FCMPref {
    val dataKey = stringPreferencesKey("dataKey")
    val lastDataKey = stringPreferencesKey("lastDataKey")
    val tokenKey = stringPreferencesKey("tokenKey")
    val dispatcher = Dispatchers.IO
}
