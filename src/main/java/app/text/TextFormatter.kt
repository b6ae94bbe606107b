package app.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

object TextFormatter {
    /** Shows a string resource's HTML markup (bold, colour) as styled text. */
    @JvmStatic
    fun format(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun fromHtml(text: String): Spanned = format(text)
}
