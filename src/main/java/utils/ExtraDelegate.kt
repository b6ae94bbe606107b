package utils

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** An activity's string extra [key]; [default] when the intent has none. */
class ExtraDelegate(private val key: String, private val default: String) : ReadOnlyProperty<Activity, String> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): String = thisRef.intent?.getStringExtra(key) ?: default
}
