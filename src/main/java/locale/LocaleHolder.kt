package locale

import java.util.Locale

object LocaleHolder {
    /** The locale that the app formats and shows its texts in. */
    @JvmStatic
    val locale: Locale
        get() = Locale.getDefault()

    /** The same locale, by its other name. */
    @JvmStatic
    val current: Locale
        get() = locale
}
