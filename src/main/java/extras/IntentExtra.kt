package extras

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An extra of the activity's intent: the value under key when it has the default's type (as
 * Intent's typed getters read it), else the default. A blank key falls back on the property's name
 * where the intent holds that name.
 */
class IntentExtra<T : Any>(private val key: String, private val default: T) : ReadOnlyProperty<Activity, T> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        val extras = thisRef.intent?.extras ?: return default
        val name = if (key.isBlank() && extras.containsKey(property.name)) property.name else key
        @Suppress("DEPRECATION")
        val value = extras.get(name)
        @Suppress("UNCHECKED_CAST")
        return if (value != null && default::class.javaObjectType.isInstance(value)) value as T else default
    }
}
