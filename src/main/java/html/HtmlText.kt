package html

import android.text.Html

/** Text given in HTML, parsed for display. */
object HtmlText {
    @JvmStatic
    fun parse(source: String, flags: Int): CharSequence = Html.fromHtml(source, flags)
}
