/*
 * A property delegate that runs the initializer on the first read and reuses its result, null
 * included, on later reads.
 */
package app.viewutil

import kotlin.reflect.KProperty

class LazyProperty<T, V>(
    private val initializer: (T, KProperty<*>) -> V
) {
    private object Uninitialized

    private var value: Any? = Uninitialized

    operator fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == Uninitialized) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}
