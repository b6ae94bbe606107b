// Stand-in for a Play services measurement flag holder. The served play-services-measurement-base
// 22.1.0 keeps this name without members; the code calls its flag reads, which answer 0 here.
package com.google.android.gms.internal.measurement

class zzoj {
    companion object {
        @JvmStatic
        fun zzB(): Long = 0L

        @JvmStatic
        fun zzJ(): Long = 0L

        @JvmStatic
        fun zzC(): Long = 0L

        @JvmStatic
        fun zzF(): Long = 0L

        @JvmStatic
        fun zzt(): Long = 0L

        @JvmStatic
        fun zzM(): Boolean = false

        @JvmStatic
        fun zzn(): Boolean = false
    }
}
