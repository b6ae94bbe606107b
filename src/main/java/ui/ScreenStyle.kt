package ui

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/** A full-screen page: drawn below a transparent status bar. */
object ScreenStyle {
    fun apply(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
