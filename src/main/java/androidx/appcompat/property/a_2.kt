package androidx.appcompat.property

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** An activity's view binding made by a factory from the activity, on first use. */
open class a_2<A : Activity, T : Any>(private val factory: (A) -> T) : ReadOnlyProperty<A, T> {
    private var bound: T? = null

    override fun getValue(thisRef: A, property: KProperty<*>): T = bound ?: factory(thisRef).also { bound = it }
}
