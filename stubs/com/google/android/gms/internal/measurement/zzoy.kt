// Stand-in: an internal Play-services name that no served artifact holds; it supplies nothing.
package com.google.android.gms.internal.measurement

object zzoy {
    @JvmStatic
    fun zze(): Any? = null
}
