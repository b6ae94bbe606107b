/*
 * Float version of the preference delegate. It returns defaultValue when key is null or the store
 * is missing, and writes through commit() or apply() according to commit.
 */
package app.preference

import androidx.datastore.kotpref.m_2
import kotlin.reflect.KProperty

class FloatPref(
    val defaultValue: Float,
    override val key: String?,
    val commit: Boolean,
    isUpdateTimed: Boolean
) :
    KotprefDelegate<Float>(isUpdateTimed) {
    override fun readValue(property: KProperty<*>, preferences: m_2?): Float =
        if (key == null) defaultValue
        else preferences?.getFloat(key, defaultValue) ?: defaultValue

    override fun writeValue(property: KProperty<*>, value: Float, preferences: m_2) {
        // Reached from setValue only when the owner returned a store.
        preferences.edit().putFloat(key, value).let { if (commit) it.commit() else it.apply() }
    }
}
