package androidx.appcompat.property

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** A fragment's view binding, made from its current view on first use and again for a new view. */
fun <T : Any> viewBindingFragment(bind: (View) -> T): ReadOnlyProperty<Fragment, T> {
    var bound: Pair<View, T>? = null
    return ReadOnlyProperty { fragment, _ ->
        val view = fragment.requireView()
        bound?.takeIf { it.first === view }?.second ?: bind(view).also { bound = view to it }
    }
}

/** The same, bound through the binding class's static bind(View). */
inline fun <reified T : Any> viewBindingFragment(): ReadOnlyProperty<Fragment, T> =
    viewBindingFragment { T::class.java.getMethod("bind", View::class.java).invoke(null, it) as T }

/** An activity's view binding, made from its content view on first use. */
fun <T : Any> viewBindingActivity(bind: (View) -> T): ReadOnlyProperty<Activity, T> {
    var bound: T? = null
    return ReadOnlyProperty { activity, _ -> bound ?: bind(d.e(activity)).also { bound = it } }
}

fun <T : Any> viewBinding(bind: (View) -> T): ReadOnlyProperty<Activity, T> = viewBindingActivity(bind)
