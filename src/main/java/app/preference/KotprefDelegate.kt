/*
 * Base for property delegates that keep a typed value in the m_2 store returned by an l_2 owner's
 * f(). getValue and setValue fetch the store on every access and pass it to the subclass's
 * readValue and writeValue. When isUpdateTimed is true, each write also stores a timestamp under a
 * key derived from key.
 */
package app.preference

import androidx.datastore.kotpref.l_2
import androidx.datastore.kotpref.m_2
import kotlin.reflect.KProperty

abstract class KotprefDelegate<T : Any>(val isUpdateTimed: Boolean) {

    abstract val key: String?

    operator fun getValue(thisRef: l_2, property: KProperty<*>): T {
        // The store may be null here; readValue then falls back to its default.
        val prefs = thisRef.f()
        return readValue(property, prefs)
    }

    abstract fun readValue(property: KProperty<*>, preferences: m_2?): T

    operator fun setValue(thisRef: l_2, property: KProperty<*>, value: T) {
        val prefs = thisRef.f()
        // With no store, the assignment is dropped, timestamp included.
        if (prefs != null) {
            writeValue(property, value, prefs)
            if (isUpdateTimed) {
                // records when this key was last written
                val editor = prefs.edit().putLong("__udt" + key, System.currentTimeMillis())
                editor.apply()
            }
        }
    }

    abstract fun writeValue(property: KProperty<*>, value: T, preferences: m_2)
}
