/*
 * Gives a popup a padded TextView of the text; cancelable is passed through unchanged.
 */
package shared

import android.content.Context
import android.view.View
import android.widget.TextView
import popup.PopupContent

/** A popup that shows one line of text. */
class TextPopupContent(private val text: String, override val cancelable: Boolean) : PopupContent {
    override fun createView(context: Context): View = TextView(context).apply {
        text = this@TextPopupContent.text
        // 24 dp in pixels, for example 72 px at density 3.
        val pad = (24 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }
}
