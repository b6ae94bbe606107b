package androidx.core.app.notification.rule

import androidx.datastore.preferences.core.intPreferencesKey

/** The stored version of the notification rules. */
object MixSoundFragment {
    val ruleVersionKey = intPreferencesKey("ruleVersionKey")
}
