package theme

import android.app.Activity
import android.graphics.Color

object ThemeHelper {
    /** The screen draws under a transparent status bar. */
    fun apply(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
