package text

/** Starts a locale tag from its language code; the caller appends the rest. */
object LocaleFormatter {
    @JvmStatic
    fun format(language: String): StringBuilder = StringBuilder(language)
}
