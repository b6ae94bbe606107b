package app.alarm

import android.content.Context
import kotlin.reflect.KProperty
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** A preference read as a property: [key] (or the property's name when blank) with [value] as its default. */
class ValuePair<V, K : String>(val value: V, val key: K) {
    @Suppress("UNCHECKED_CAST")
    operator fun <R> getValue(thisRef: Any?, property: KProperty<*>): R {
        val context = thisRef as? Context ?: SleepApplication.appContext ?: return value as R
        val name = key.ifEmpty { property.name }
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        if (!prefs.contains(name)) return value as R
        return (prefs.all[name] ?: value) as R
    }
}
