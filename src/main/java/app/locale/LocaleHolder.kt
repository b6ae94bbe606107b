package app.locale

import java.util.Locale

/** The locale the app shows itself in. */
object LocaleHolder {

    val locale: Locale
        get() = Locale.getDefault()
}
