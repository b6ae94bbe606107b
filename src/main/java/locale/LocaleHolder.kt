package locale

import java.util.Locale

object LocaleHolder {
    /** The language the app shows. */
    val locale: Locale
        get() = Locale.getDefault()
}
