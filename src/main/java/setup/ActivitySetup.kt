/*
 * Makes an activity draw behind a transparent status bar; init and apply both do just what prepare
 * does.
 */
package setup

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

object ActivitySetup {
    /** The guide draws behind a transparent status bar. */
    fun prepare(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    fun init(activity: Activity) = prepare(activity)

    fun apply(activity: Activity) = prepare(activity)
}
