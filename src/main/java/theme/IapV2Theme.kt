/*
 * A colour, a card background and two weight-only styles. CardBackground has the same value as
 * AppColors.CardBg, but the two are separate declarations.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

// The v2 paywall's header cards
val White = Color.White
val CardBackground = Color(0xFF1E2440)
val TitleTextStyle = TextStyle(fontWeight = FontWeight.Bold)
val CaptionTextStyle = TextStyle(fontWeight = FontWeight.Normal)
