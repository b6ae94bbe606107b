package statusbar

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/** The paywalls' status bar: transparent, over the content, with light or dark icons. */
object StatusBarHelper {
    fun setStyle(darkIcons: Boolean, activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = darkIcons
    }

    fun apply(darkIcons: Boolean, activity: Activity) = setStyle(darkIcons, activity)

    fun applyDefault(activity: Activity) = setStyle(false, activity)
}
