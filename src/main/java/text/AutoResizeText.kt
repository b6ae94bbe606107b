/*
 * Draws one string that shrinks to fit by handing it to ShrinkToFitText as an AnnotatedString,
 * with the caller's lineHeight copied into the style.
 */
package text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import autosize.ShrinkToFitText

sealed interface AutoSize {
    /** Shrinks the font one sp at a time, down to minSp. */
    data class Range(val minSp: Int = 8) : AutoSize
}

@Composable
fun AutoResizeText(
    text: String,
    modifier: Modifier = Modifier,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle,
    autoSize: AutoSize = AutoSize.Range(),
) {
    // The cast throws ClassCastException for any AutoSize that is not a Range.
    val range = autoSize as AutoSize.Range
    ShrinkToFitText(AnnotatedString(text), modifier, style.copy(lineHeight = lineHeight), maxLines, range.minSp, 1, 0)
}
