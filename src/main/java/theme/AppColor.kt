/*
 * Three shared Compose colours, each a fixed ARGB value or Color.White.
 */
package theme

import androidx.compose.ui.graphics.Color

object AppColor {
    val white = Color.White
    val gold_fcm = Color(0xFFE8C47C)
    val colorPrimary = Color(0xFF5B6CFF)
}
