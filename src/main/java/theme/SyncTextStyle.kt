/*
 * Two weight-only text styles: Normal for body text and Bold for medium headings.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

object SyncTextStyle {
    val body = TextStyle(fontWeight = FontWeight.Normal)
    val headingMedium = TextStyle(fontWeight = FontWeight.Bold)
}
