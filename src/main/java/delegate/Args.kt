package delegate

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** An activity's string extra [key] (blank: the property's name), or [default] when it has none. */
class Args(private val key: String, private val default: String) : ReadOnlyProperty<Activity, String> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): String =
        thisRef.intent?.getStringExtra(key.ifEmpty { property.name }) ?: default
}
