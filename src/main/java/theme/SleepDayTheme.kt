/*
 * Two styles wrap the bundled font resources outfit_bold and roboto_light, each in a single-font
 * family. GoldPrimary has the same value as AppColors.Gold and HighlightColor.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import zalnoren.bratenia.cyritro.sleep.R

// The sleep-day reward screen's colours and text styles
val GoldPrimary = Color(0xFFFFC861)
val ConnectorInactive = Color(0xFF4E4D54)
val PurpleSystem = Color(0xFF1A1333)
val FamilyPurple = TextStyle(fontFamily = FontFamily(Font(R.font.outfit_bold)))
val FamilyLight = TextStyle(fontFamily = FontFamily(Font(R.font.roboto_light)))
