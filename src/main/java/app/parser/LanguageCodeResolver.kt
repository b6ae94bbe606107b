/*
 * Works as two things: a keyframe value parser that reads one JSON float and multiplies it by the
 * given scale, and a value supplier. Its companion turns a Locale into the language code string
 * the app uses.
 */
package app.parser

import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.android.gms.internal.measurement.zzoj
import java.util.Locale
import app.keyframe.JsonParseUtils
import app.keyframe.ValueParser
import app.sleep.DefaultValues
import app.sleep.ValueSupplier
import app.language.LocaleHolder

class LanguageCodeResolver : ValueParser, ValueSupplier {
    companion object {
        @JvmField
        val FLOAT_PARSER = LanguageCodeResolver()

        @JvmField
        val VALUE_SUPPLIER = LanguageCodeResolver()

        /**
         * Two languages, matched against LocaleHolder's fallback and special entries, get
         * language, underscore and country. A locale with no country therefore ends in an
         * underscore. All other languages return the bare language.
         */
        @JvmStatic
        fun languageCode(locale: Locale): String {
            // 这两种语言需要带上地区
            if (locale.language == LocaleHolder.fallback.locale.language
                || locale.language == LocaleHolder.special.locale.language
            ) {
                return "${locale.language}_${locale.country}"
            }
            return locale.language
        }
    }

    override fun parse(parser: JsonReader, scale: Float): Any {
        return JsonParseUtils.readFloat(parser) * scale
    }

    override fun get(): Any? {
        DefaultValues.values
        return zzoj.zzF().toInt()
    }
}
