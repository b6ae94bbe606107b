package locale

/** The app's language code, as the catalogue names its languages. */
object LocaleHelper {
    fun getLanguage(): String = LocaleHolder.locale.language.lowercase()

    fun currentLanguage(): String = getLanguage()
}
