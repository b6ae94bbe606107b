/*
 * paragraphSmall is Bold and paragraphMedium is Normal, and neither style sets a size.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

object Typography21 {
    val paragraphSmall = TextStyle(fontWeight = FontWeight.Bold)
    val paragraphMedium = TextStyle(fontWeight = FontWeight.Normal)
}
