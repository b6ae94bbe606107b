// Stand-in for a Play services measurement flag holder. The served play-services-measurement-impl
// 22.1.0 has this name as an interface (zza, zzb) without the static read the code calls; the flag reads false.
package com.google.android.gms.internal.measurement

interface zzrp {
    fun zza(): Boolean

    fun zzb(): Boolean

    companion object {
        @JvmStatic
        fun zzc(): Any = false
    }
}
