/*
 * A read-only delegate for an activity's intent extra under key, or under the property's name when
 * key is empty, giving default when the extra is absent; it also reports whether notifications are
 * enabled.
 */
package extras

import android.app.Activity
import androidx.core.app.NotificationManagerCompat
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** An activity's intent extra [key] (blank: the property's name), or [default] when it has none. */
class FloatFormatter<T>(private val key: String, private val default: T) : ReadOnlyProperty<Activity, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        (thisRef.intent?.extras?.get(key.ifEmpty { property.name }) as? T) ?: default

    companion object {
        /**
         * Returns false while the app context is not set.
         */
        fun isNotificationEnabled(): Boolean =
            SleepApplication.appContext?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: false
    }
}
