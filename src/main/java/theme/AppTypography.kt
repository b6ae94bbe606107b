/*
 * Both styles set only a font weight, so size, colour and family stay unspecified and come from
 * the caller.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** The music screens' text styles. */
object AppTypography {
    val Title = TextStyle(fontWeight = FontWeight.Bold)
    val Body = TextStyle(fontWeight = FontWeight.Normal)
}
