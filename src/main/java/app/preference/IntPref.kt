package app.preference

import androidx.datastore.kotpref.m_2
import com.android.billingclient.api.b0_2
import kotlin.reflect.KProperty

class IntPref(
    val defaultValue: Int,
    override val key: String?,
    val commit: Boolean,
    isUpdateTimed: Boolean
) :
        KotprefDelegate<Int>(isUpdateTimed) {
    override fun readValue(property: KProperty<*>, preferences: m_2?): Int =
        if (key == null) defaultValue
        else preferences?.getInt(key, defaultValue) ?: defaultValue

    override fun writeValue(property: KProperty<*>, value: Int, preferences: m_2) {
        b0_2.h(preferences.edit().putInt(key, value), commit)
    }
}
