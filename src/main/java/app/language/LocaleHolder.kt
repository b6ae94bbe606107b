package app.language

import java.util.Locale

/** The app's languages whose code carries the region. */
enum class LocaleHolder(val locale: Locale) {
    fallback(Locale.TRADITIONAL_CHINESE),
    special(Locale("pt", "BR")),
}
