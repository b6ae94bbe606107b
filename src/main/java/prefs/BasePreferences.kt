/*
 * Backs delegated String properties with a SharedPreferences file named by the subclass, and every
 * get and set opens that file again through the app context.
 */
package prefs

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** A preferences file (named by [preferencesName]) whose values are properties. */
abstract class BasePreferences {
    abstract val preferencesName: String

    /**
     * SleepApplication.appContext must be set before any property is used, or the !! throws.
     */
    private val prefs get() = SleepApplication.appContext!!.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    fun stringPref(default: String, key: String) = object : ReadWriteProperty<Any?, String> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = prefs.getString(key, default) ?: default
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            prefs.edit().putString(key, value).apply()
        }
    }
}
