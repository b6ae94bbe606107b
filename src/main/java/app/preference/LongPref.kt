/*
 * Long version of the preference delegate. It returns defaultValue when key is null or the store
 * is missing, and writes through commit() or apply() according to commit.
 */
package app.preference

import androidx.datastore.kotpref.m_2
import kotlin.reflect.KProperty

class LongPref(
    val defaultValue: Long,
    override val key: String?,
    val commit: Boolean,
    isUpdateTimed: Boolean
) :
    KotprefDelegate<Long>(isUpdateTimed) {
    override fun readValue(property: KProperty<*>, preferences: m_2?): Long =
        if (key == null) defaultValue
        else preferences?.getLong(key, defaultValue) ?: defaultValue

    override fun writeValue(property: KProperty<*>, value: Long, preferences: m_2) {
        // Reached from setValue only when the owner returned a store.
        preferences.edit().putLong(key, value).let { if (commit) it.commit() else it.apply() }
    }
}
