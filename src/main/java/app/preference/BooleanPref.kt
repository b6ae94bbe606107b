/*
 * Delegate that reads and writes one boolean under key in an m_2 store. It falls back to
 * defaultValue when key is null or no store is given. The commit flag chooses commit() over
 * apply() on the editor.
 */
package app.preference

import androidx.datastore.kotpref.m_2
import kotlin.reflect.KProperty

class BooleanPref(
    override val key: String?,
    val defaultValue: Boolean,
    val commit: Boolean,
    isUpdateTimed: Boolean
) :
        KotprefDelegate<Boolean>(isUpdateTimed) {
    override fun readValue(property: KProperty<*>, preferences: m_2?): Boolean =
        if (key == null) defaultValue
        else preferences?.getBoolean(key, defaultValue) ?: defaultValue

    override fun writeValue(property: KProperty<*>, value: Boolean, preferences: m_2) {
        // setValue calls this only after it has a non-null store.
        preferences.edit().putBoolean(key, value).let { if (commit) it.commit() else it.apply() }
    }
}
