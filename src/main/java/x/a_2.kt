package x

import androidx.compose.ui.graphics.Color

/** The app's Compose colours: m is the screens' background. */
object a_2 {
    val m = Color(0xFF0B0F25)
}
