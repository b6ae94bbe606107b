package theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val Bg = Color(0xFF0B0F25)
    val background = Bg
    val PanelBg = Color(0xFF161B36)
    val White = Color.White
    val TipsText = Color(0x99FFFFFF)
    val Sky_400 = Color(0xFF38BDF8)
    val Violet_400 = Color(0xFFA78BFA)
    val Accent = Color(0xFF5B6CFF)
    val CardBg = Color(0xFF1E2440)
    val Border = Color(0xFF2C3357)
    val Gold = Color(0xFFFFC861)
}
