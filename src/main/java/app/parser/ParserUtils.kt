/*
 * Holds hashing and equality helpers, keyframe factories and locale restoring. The keyframe
 * factories pass a scale and an element parser to KeyframesParser and wrap the result in a typed
 * keyframe value; float and vector keyframes can be dp-scaled. loadSavedLocale reads the index
 * that AppLocaleUtils.saveLanguageIndex stores and sets LocaleHolder.currentLocale, which
 * AppLocaleUtils.withAppLocale later reads.
 */
package app.parser

import android.content.Context
import android.content.SharedPreferences
import app.animatable.FloatKeyframeValue
import app.animatable.IntegerKeyframeValue
import app.animatable.VectorKeyframeValue
import app.keyframe.KeyframesParser
import app.keyframe.VectorParser
import app.language.LocaleHolder
import app.locale.AppLocaleUtils
import app.sleep.DefaultValues
import app.sleep.ValueSupplier
import app.utils.ScaleUtils
import com.airbnb.lottie.e_2
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.parser.moshi.a_2
import com.android.billingclient.api.x_2
import com.google.android.gms.internal.measurement.zzpn
import zalnoren.bratenia.cyritro.sleep.R
import java.util.Locale

object ParserUtils : ValueSupplier {
    @JvmField
    val textAttrs = intArrayOf(
        R.attr.buttonTextColor,
        R.attr.buttonTextFont,
        R.attr.messageTextFont,
        R.attr.titleTextFont
    )

    /** 计算哈希表的容量大小 */
    fun tableCapacity(size: Int, factor: Double): Int {
        // Sizes below 2 are treated as 2. The result is the highest power of two at or below the
        // size, doubled when the size exceeds factor times that power. For example, size 5 with
        // factor 1.0 gives 4, then 5 > 4, so 8. Size 6 with factor 1.5 gives 4, and 6 is not above
        // 6, so 4.
        val initialCapacity = maxOf(size, 2)
        val highestOneBit = Integer.highestOneBit(initialCapacity)
        return if (initialCapacity > (factor * highestOneBit).toInt()) {
            (highestOneBit shl 1).takeIf { it > 0 } ?: 0x40000000
        } else {
            highestOneBit
        }
    }

    /**
     * The identity check lets two nulls compare equal without calling equals.
     */
    fun objectsEqual(one: Any?, other: Any?): Boolean = one === other || one != null && one == other

    /**
     * 获取当前设置的语言
     */
    fun loadSavedLocale(context: Context): Int {
        var sp: SharedPreferences? = null
        try {
            sp = context.getSharedPreferences("language_sp", Context.MODE_PRIVATE)
        } catch (e: Exception) {
        }

        // Returns the stored index, or -1 when nothing is stored or an exception occurs before the
        // assignment. An out-of-range stored index is still returned, even though the locale falls
        // back to the device locale.
        var index = -1
        try {
            val savedIndex =
                if (sp != null) sp.getInt("language_index", -1) else -1

            val locale: Locale
            if (savedIndex >= 0 && savedIndex < LocaleHolder.entries.size) {
                locale = LocaleHolder.entries[savedIndex].locale
            } else {
                locale = AppLocaleUtils.getDeviceLocale()
            }

            LocaleHolder.entry
            LocaleHolder.currentLocale = locale
            index = savedIndex

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return index
    }

    fun createFloatKeyframes(
        parser: JsonReader,
        composition: e_2,
        scaleDp: Boolean
    ): FloatKeyframeValue {
        // When scaleDp is true, each parsed float is multiplied by the dp scale; otherwise it is
        // multiplied by 1.
        return FloatKeyframeValue(
            KeyframesParser.parse(
                if (scaleDp) ScaleUtils.dpScale() else 1.0f,
                composition,
                LanguageCodeResolver.FLOAT_PARSER,
                parser
            )
        )
    }

    fun createIntegerKeyframes(
        parser: a_2,
        composition: e_2
    ): IntegerKeyframeValue {
        return IntegerKeyframeValue(
            KeyframesParser.parse(
                1.0f,
                composition,
                x_2.a,
                parser
            )
        )
    }

    fun createVectorKeyframes(
        parser: a_2,
        composition: e_2
    ): VectorKeyframeValue {
        // Vector keyframes are always dp-scaled, unlike the float variant, which makes scaling
        // optional.
        return VectorKeyframeValue(
            KeyframesParser.parse(
                ScaleUtils.dpScale(),
                composition,
                VectorParser.INSTANCE,
                parser
            )
        )
    }

    // 对哈希值做位混合
    fun mixHash(oldHashCode: Int): Int {
        // Both multiplications wrap on Int overflow. A null value hashes to 0 in hashObject, and 0
        // mixes to 0.
        val c1 = 0xcc9e2d51L.toInt()
        val c2 = 0x1b873593
        val newBits = (oldHashCode * c1).rotateLeft(15) * c2
        return newBits
    }

    fun hashObject(value: Any?): Int {
        val hashCode = value?.hashCode() ?: 0
        return mixHash(hashCode)
    }

    override fun get(): Any? {
        DefaultValues.values
        return zzpn.zzd()
    }
}
