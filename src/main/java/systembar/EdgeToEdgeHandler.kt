package systembar

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/** The wearable guide's system bars: drawn behind, with dark (light = true) or light icons. */
object EdgeToEdgeHandler {
    fun update(light: Boolean, activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }

    fun prepare(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
