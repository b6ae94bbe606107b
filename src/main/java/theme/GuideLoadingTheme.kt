/*
 * A heading style and two text colours. The heading reuses robotoRegular from IapTheme.kt in this
 * package, set to bold.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

val headingTextStyle = TextStyle(fontFamily = robotoRegular, fontWeight = FontWeight.Bold)
val primaryTextColor = Color(0xFF1D2036)
val secondaryTextColor = Color(0xB3FFFFFF)
