package com.google.common.collect

import android.view.View

/** View lookups of the hand-written bindings. */
object w1_2 {
    /** The child of [root] with [id], or null when the layout has none. */
    @JvmStatic
    fun findChildById(id: Int, root: View): View? = root.findViewById(id)

    /** A value made on first use by [init]. */
    @JvmStatic
    fun <T> g(init: () -> T): Lazy<T> = lazy(init)
}
