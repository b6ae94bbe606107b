package language

import java.util.Locale

object LanguageUtils {
    /** The language code of [locale]. */
    @JvmStatic
    fun getLanguage(locale: Locale): String = locale.language
}
