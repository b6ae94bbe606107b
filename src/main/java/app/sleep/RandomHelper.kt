// XorWowRandom is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sleep

import android.os.IBinder
import android.os.IInterface
import app.locale.AppLocaleUtils
import app.locale.LocaleHolder
import app.parser.LanguageCodeResolver
import com.google.android.gms.internal.ads.zzcav
import com.google.android.gms.internal.measurement.zzqu
import app.sleep.o0
import z8.m0
import java.util.Locale
import kotlin.random.Random
import kotlin.random.XorWowRandom

class RandomHelper : o0, zzcav {

    /**
     * Returns zzqu.zze() unchanged.
     */
    override fun zza(): Any? {
        return zzqu.zze()
    }

    /**
     * A null binder gives null; any other argument must be an IBinder. If queryLocalInterface
     * returns an m0 from the same process, that object is used directly. Any other result, null
     * included, leads to a new m0 that wraps the binder.
     */
    override fun zza(binder: Any?): Any? {
        return if (binder == null) null
        else {
            val iface: IInterface? = (binder as IBinder).queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManagerCreator")
            if (iface is m0) iface else m0(binder)
        }
    }

    companion object {
        /**
         * The message comes first and the condition second; a false condition throws
         * IllegalArgumentException carrying the message.
         */
        fun checkArgument(message: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        fun newXorWowRandom(i: Long): XorWowRandom {
            // The low 32 bits of the seed become the first int and the high 32 bits the second, so
            // seed 0x1_0000_0002 gives (2, 1). The arithmetic shift keeps the sign of a negative
            // seed in the high part.
            return XorWowRandom(i.toInt(), (i shr 32).toInt())
        }

        fun defaultLocale(): Locale {
            // Uses the selected locale only when the language code resolved from it is supported;
            // otherwise returns the locale held in LocaleHolder.defaults.
            return if (AppLocaleUtils.isSupported(LanguageCodeResolver.resolve(LocaleHolder.selectedLocale))) {
                LocaleHolder.selectedLocale
            } else {
                LocaleHolder.defaults.locale
            }
        }

        fun checkNotNull(`object`: Any?) {
            if (`object` == null) {
                throw NullPointerException("Argument must not be null")
            }

        }

        /**
         * Builds a half-open interval text; for example, (5, 5) gives "Random range is empty: [5,
         * 5).".
         */
        fun emptyRangeMessage(from: Number, until: Number): String {
            return "Random range is empty: [" + from + ", " + until + ")."
        }

        fun nextIntInRange(defaults: Random.Default, fromInclusive: ti.c_2): Int {
            // An empty range throws before anything is drawn.
            if (fromInclusive.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: " + fromInclusive)
            }
            // nextInt(from, until) excludes until, so adding 1 to b makes b reachable: a = 3, b =
            // 5 draws from 3..5. When b is Int.MAX_VALUE that addition would overflow, so the
            // range is shifted down by one and 1 is added back after drawing. When a is also
            // Int.MIN_VALUE, the range is every Int and plain nextInt() covers it.
            return if (fromInclusive.b < Integer.MAX_VALUE) {
                defaults.nextInt(fromInclusive.a, fromInclusive.b + 1)
            } else if (fromInclusive.a > Integer.MIN_VALUE) {
                defaults.nextInt(fromInclusive.a - 1, fromInclusive.b) + 1
            } else {
                defaults.nextInt()
            }
        }

        val DEFAULT: RandomHelper
        val ALTERNATE: RandomHelper
        
        init {
            // Two distinct instances are built in the companion initializer; RandomHelper holds no
            // state that would tell them apart.
            DEFAULT = RandomHelper()
            ALTERNATE = RandomHelper()
        }
    }
}
