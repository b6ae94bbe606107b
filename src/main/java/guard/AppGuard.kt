package guard

import android.app.Activity
import android.view.WindowManager

object AppGuard {
    /** The paywall's window may not be captured in screenshots or recordings. */
    fun init(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
