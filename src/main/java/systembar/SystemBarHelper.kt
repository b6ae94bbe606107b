package systembar

import android.app.Activity
import androidx.core.view.WindowCompat

object SystemBarHelper {
    /** Dark status and navigation bar icons when [light] is true, light ones otherwise. */
    fun setLightBars(light: Boolean, activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
            isAppearanceLightStatusBars = light
            isAppearanceLightNavigationBars = light
        }
    }
}
