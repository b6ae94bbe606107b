package language

import android.widget.TextView
import locale.LocaleHolder

/** Shows the app's language in the Me tab's language row. */
class LanguageTextUpdater(private val textView: TextView, private val type: Int) : Runnable {
    override fun run() {
        textView.text = LocaleHolder.locale.displayLanguage
    }
}
