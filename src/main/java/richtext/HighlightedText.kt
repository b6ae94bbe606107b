package richtext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString

/** Drops the <b> and </b> marks from text and gives the parts between them style. */
fun highlightedText(text: String, style: TextStyle): AnnotatedString = buildAnnotatedString {
    var rest = text
    while (true) {
        val open = rest.indexOf("<b>")
        val close = if (open >= 0) rest.indexOf("</b>", open) else -1
        if (open < 0 || close < 0) {
            append(rest)
            break
        }
        append(rest.substring(0, open))
        pushStyle(style.toSpanStyle())
        append(rest.substring(open + 3, close))
        pop()
        rest = rest.substring(close + 4)
    }
}
