package androidx.appcompat.property

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, made from the fragment on first use and made again once the fragment
 * has a new view.
 */
open class b_2<T : Any>(private val factory: (Fragment) -> T) : ReadOnlyProperty<Fragment, T> {
    private var view: View? = null
    private var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val current = thisRef.requireView()
        val cached = value
        if (cached != null && view === current) return cached
        return factory(thisRef).also {
            view = current
            value = it
        }
    }
}

/** The same delegate, for a factory written as a lambda. */
class b<T : Any>(factory: (Fragment) -> T) : b_2<T>(factory)

/** A binding made from the fragment's view by [bind]. */
fun <T : Any> Fragment.viewBindingFragment(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    b_2 { fragment: Fragment -> bind(fragment.requireView()) }

/** A binding made by the binding class's static bind(View). */
inline fun <reified T : Any> Fragment.viewBindingFragment(): ReadOnlyProperty<Fragment, T> {
    val bind = T::class.java.getMethod("bind", View::class.java)
    return b_2 { fragment: Fragment -> bind.invoke(null, fragment.requireView()) as T }
}
