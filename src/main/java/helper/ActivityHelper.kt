package helper

import android.app.Activity
import androidx.core.view.WindowCompat

object ActivityHelper {
    /** The screen draws under the system bars (its Compose content keeps the status bar's space itself). */
    fun setup(activity: Activity) = WindowCompat.setDecorFitsSystemWindows(activity.window, false)
}
