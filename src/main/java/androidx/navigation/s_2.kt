/*
 * Gathers stateless helpers in one singleton: shared zero-length arrays, binary searches over a
 * sorted prefix of int or long arrays, a TreeMap constructor for ObjectConstructor, and two zza
 * overrides. One zza returns zzoj.zzv(). The other turns an IBinder into an f1_2, reusing a local
 * interface when one is found. No member reads or writes state that another one sets.
 */
package androidx.navigation

import android.os.IBinder
import com.google.android.gms.internal.ads.zzcav
import com.google.android.gms.internal.measurement.zzoj
import com.google.gson.internal.ObjectConstructor
import ii.c_2
import java.util.TreeMap
import app.sleep.o0
import app.sleep.q0_2
import z8.f1_2

object s_2 : ObjectConstructor<Any>, o0, zzcav {
    // Does nothing beyond requiring a non-null frame.
    @JvmStatic
    fun checkFrame(frame: c_2<*>) {}

    @JvmField
    val EMPTY_INTS = IntArray(0)

    @JvmField
    val EMPTY_LONGS = LongArray(0)

    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    @JvmStatic
    fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // Infix ushr binds looser than +, so this is (lo+hi) ushr 1. The unsigned shift keeps
            // the midpoint correct even when lo+hi overflows Int.
            val mid = lo + hi ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }
        return lo.inv()
    }

    @JvmStatic
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = lo + hi ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }
        return lo.inv()
    }

    override fun construct(): Any {
        // Each call returns a new TreeMap with natural ordering, so keys put into it must be
        // mutually Comparable.
        return TreeMap<Any, Any>()
    }

    override fun zza(): Any {
        // static field read only; the value is unused
        val list = q0_2.a_5
        return zzoj.zzv()
    }

    /**
     * Null input yields null, and a non-IBinder argument throws ClassCastException. If the binder
     * has a local interface for the descriptor that is already an f1_2, it is returned as is;
     * otherwise the binder is wrapped in a new f1_2.
     */
    override fun zza(o: Any?): Any? = o?.let {
        val iInterface = (it as IBinder).queryLocalInterface(
            "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator"
        )
        if (iInterface is f1_2) iInterface else f1_2(it)
    }
}
