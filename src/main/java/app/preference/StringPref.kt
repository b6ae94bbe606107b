/*
 * String version of the preference delegate. It returns defaultValue when key is null, the store
 * is missing, or the store yields null, and writes through commit() or apply() according to
 * commit.
 */
package app.preference

import androidx.datastore.kotpref.m_2
import kotlin.reflect.KProperty

class StringPref(
    val defaultValue: String,
    override val key: String?,
    val commit: Boolean,
    isUpdateTimed: Boolean
) :
    KotprefDelegate<String>(isUpdateTimed) {
    override fun readValue(property: KProperty<*>, preferences: m_2?): String =
        if (key == null) defaultValue
        else requireNotNull(preferences?.getString(key, defaultValue) ?: defaultValue)

    override fun writeValue(property: KProperty<*>, value: String, preferences: m_2) {
        preferences.edit().putString(key, value).let { if (commit) it.commit() else it.apply() }
    }
}
