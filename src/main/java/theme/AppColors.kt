package theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val Bg = Color(0xFF0B0F25)
    val StartBg = Bg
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

    /** The favourites screen: its page, the page of a subscriber, the text, the player bar, the new tag and the off-shelf label. */
    val PageBackground = Color(0xFF0B0F25)
    val SubscribedBackground = Color(0xFF10142C)
    val Foreground = Color.White
    val PlayerBackground = Color(0xFF1A1F3D)
    val NewTagStart = Color(0xFFFF8A65)
    val NewTagEnd = Color(0xFFFF5C8A)
    val OffShelfBackground = Color(0x99000000)
}

/** The pages' background, by the name the music pages import. */
val PageBackground get() = AppColors.PageBackground
