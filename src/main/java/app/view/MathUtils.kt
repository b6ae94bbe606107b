/*
 * Supplies ArrayDeque instances and a zzoj.zzq() result through ObjectConstructor and o0. A second
 * constructor checks that a zzahk response has the fields its action type needs. The companion
 * holds static helpers: a range-checked narrowing to byte, and BigDecimal multiply and divide that
 * work on the shortest decimal form of each double. It also adds a suppressed exception and
 * renders a throwable's stack trace as a string.
 */
package app.view

import strings.StringDecoder
import androidx.appcompat.widget.h
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzahk
import com.google.android.gms.internal.measurement.zzoj
import com.google.gson.internal.ObjectConstructor
import java.io.PrintWriter
import java.io.StringWriter
import java.math.BigDecimal
import java.util.ArrayDeque
import app.errors.b_2
import app.sleep.o0
import app.sleep.q0_2
import app.sleep.w_2

class MathUtils : ObjectConstructor<Any>, o0 {

    constructor()

    // Reads the response's fields and checks the ones its action type needs.
    constructor(response: zzahk) {
        if (response.zzh()) {
            response.zzd()
        } else {
            response.zzc()
        }
        response.zzc()

        // EMAIL_SIGNIN (2) and unknown actions (-1) return without further checks, while the other
        // four actions go on to the field checks. The zzh/zzd/zzc reads above have their results
        // discarded.
        if (response.zzi()) {
            val action: String = response.zze()
            val requestType: Int = when (action) {
                "PASSWORD_RESET" -> 0
                "VERIFY_EMAIL" -> 1
                "VERIFY_AND_CHANGE_EMAIL" -> 3
                "REVERT_SECOND_FACTOR_ADDITION" -> 5
                "EMAIL_SIGNIN" -> 2
                "RECOVER_EMAIL" -> 4
                else -> -1
            }
            when (requestType) {
                2, -1 -> return
            }

            // Only the first true branch runs, tested in the order zzg, zzh, zzf. checkNotEmpty
            // throws IllegalArgumentException on a null or empty string, and checkNotNull throws
            // NullPointerException.
            if (response.zzg()) {
                val value = response.zzc()
                val multiFactorInfo = h.k(response.zzb())
                Preconditions.checkNotEmpty(value)
                Preconditions.checkNotNull(multiFactorInfo)
            } else if (response.zzh()) {
                val value = response.zzd()
                val otherValue = response.zzc()
                Preconditions.checkNotEmpty(value)
                Preconditions.checkNotEmpty(otherValue)
            } else if (response.zzf()) {
                val value = response.zzc()
                Preconditions.checkNotEmpty(value)
            }
        }
    }

    override fun construct(): Any {
        return ArrayDeque<Any>()
    }

    override fun zza(): Any {
        // static field read only; the value is unused
        val list = q0_2.a_5
        return zzoj.zzq()
    }

    companion object {
        @JvmField
        val INSTANCE = MathUtils()

        @JvmStatic
        fun toByteChecked(l: Long): Byte {
            // Arithmetic shift leaves 0 only for 0..255, so negatives fail. 200 passes and
            // converts to byte -56, while 256 fails. The flag and message go to w_2.e before the
            // narrowing.
            val flag = l shr 8 == 0L
            w_2.e(flag, "out of range: %s", l)
            return l.toByte()
        }

        @JvmStatic
        fun divideWithScale(i: Int, d: Double, d1: Double): Double {
            if (i < 0) {
                throw IllegalArgumentException(StringDecoder.decode("", ""))
            }
            val bigDecimal = BigDecimal(d.toString())
            val bigDecimal1 = BigDecimal(d1.toString())
            val result = bigDecimal.divide(bigDecimal1, i, 4)
            return result.toDouble()
        }

        @JvmStatic
        fun addSuppressedException(e: Throwable, exception: Throwable) {
            // The identity check skips the case where both arguments are the same object.
            if (e !== exception) {
                b_2.a.a(e, exception)
            }
        }

        @JvmStatic
        fun multiplyDecimal(value1: Double, value2: Double): Double {
            // Exact decimal product, e.g. 0.1 and 0.2 give 0.02 rather than 0.020000000000000004.
            return BigDecimal(value1.toString()).multiply(BigDecimal(value2.toString())).toDouble()
        }

        @JvmStatic
        fun getStackTraceString(e: Throwable): String {
            val stringWriter = StringWriter()

            val printWriter = PrintWriter(stringWriter)

            e.printStackTrace(printWriter)
            // Flushing pushes any buffered output into the StringWriter before its text is read.
            printWriter.flush()
            return stringWriter.toString()
        }
    }
}
