package screen

import android.app.Activity
import android.content.pm.ActivityInfo

object ScreenHelper {
    /** The paywall is laid out for portrait. */
    fun init(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun setup(activity: Activity) = init(activity)
}
