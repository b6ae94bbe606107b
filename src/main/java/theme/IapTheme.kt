/*
 * Package-level colours, font families and text styles for three paywalls, grouped by the comments
 * below. Other theme files, such as the guide loading heading, build on robotoRegular.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

// Inner paywall
val black = Color(0xFF000000)
val white = Color(0xFFFFFFFF)
val blue = Color(0xFF8FD3FF)
val dark = Color(0xFF060A1C)
/**
 * Both "roboto" families are Compose's generic SansSerif and Default families, not bundled Roboto
 * files.
 */
val robotoLight = FontFamily.SansSerif
val robotoRegular = FontFamily.Default
val bodyTextStyle = TextStyle(fontFamily = robotoRegular, fontWeight = FontWeight.Normal)
val titleTextStyle = TextStyle(fontFamily = robotoRegular, fontWeight = FontWeight.Bold)

// FCM paywall
val defaultUICZBoldStyle = TextStyle(fontWeight = FontWeight.Bold)
val defaultUICZNormalStyle = TextStyle(fontWeight = FontWeight.Normal)

// Guide paywall
val HighlightColor = Color(0xFFFFC861)
val PrimaryTextColor = Color.White
