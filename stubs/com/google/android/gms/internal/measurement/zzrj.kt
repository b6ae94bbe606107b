// Stand-in for a Play services measurement flag holder. The served play-services-measurement-impl
// 22.1.0 has this name as an interface (zza) without the static read the code calls; the flag reads false.
package com.google.android.gms.internal.measurement

interface zzrj {
    fun zza(): Boolean

    companion object {
        @JvmStatic
        fun zzd(): Any = false
    }
}
