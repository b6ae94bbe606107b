package launcher

import android.app.Activity
import analytics.Analytics

/** Notes that the feedback screen is opened from [activity], then tells [callback]. */
class FeedbackLauncher {
    fun launch(activity: Activity, callback: LaunchCallback) {
        Analytics.logPageShow(activity, "feedback")
        callback.onLaunched()
    }
}
