/*
 * Both families map to Compose's built-in generic families, not to font files.
 */
package theme

import androidx.compose.ui.text.font.FontFamily

object AppFont {
    val primary = FontFamily.Default
    val secondary = FontFamily.SansSerif
}
