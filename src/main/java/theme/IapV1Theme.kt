/*
 * One text colour and two styles that set only the font weight, leaving size and family to the
 * caller.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

// The v1 paywall's cards
val TextPrimary = Color.White
val TitleStyle = TextStyle(fontWeight = FontWeight.Bold)
val BodyStyle = TextStyle(fontWeight = FontWeight.Normal)
