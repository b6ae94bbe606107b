package androidx.appcompat.property

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding made by a factory from the fragment: on first use, and again once the
 * fragment has a new view.
 */
open class b_2<T : Any>(private val factory: (Fragment) -> T) : ReadOnlyProperty<Fragment, T> {
    private var bound: Pair<View, T>? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        return bound?.takeIf { it.first === view }?.second ?: factory(thisRef).also { bound = view to it }
    }
}

/** The same delegate, for a factory written as a lambda. */
class b<T : Any>(factory: (Fragment) -> T) : b_2<T>(factory)
