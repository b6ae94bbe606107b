/*
 * Reads one intent extra by key, falling back to defaultValue when it is missing or cannot be
 * read, and caches the first non-null result for later calls.
 */
package app.alarm

import android.app.Activity
import kotlin.reflect.KProperty

class ActivityExtra<T>(private val defaultValue: T, private val key: String) {
    private var cachedValue: T? = null

    fun getExtra(activity: Activity, property: KProperty<*>): T {
        return cachedValue ?: ((activity.intent?.extras?.let { extras ->
            try {
                extras.get(key)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } as T?) ?: defaultValue).also {
            cachedValue = it
        }
    }
}
