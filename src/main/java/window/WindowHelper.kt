package window

import android.app.Activity
import android.graphics.Color

object WindowHelper {
    /** The navigation bar goes transparent over the paywall's background. */
    fun setup(activity: Activity) {
        activity.window.navigationBarColor = Color.TRANSPARENT
    }
}
