package theme

import androidx.compose.ui.graphics.Color

/** The background of the app's bottom-sheet dialogs. */
val dialogBackground = Color(0xFFF7F7FB)
