package display

import android.app.Activity
import screen.NavigationBarUtils

object DisplayHelper {
    /** The paywall shows full screen: the navigation bar hides until swiped in. */
    fun apply(activity: Activity) = NavigationBarUtils.hide(activity)
    fun setup(activity: Activity) = apply(activity)
}

/** A screen short for its width: its height is less than 16:9 of its width. */
fun isCompactScreen(): Boolean {
    val metrics = android.content.res.Resources.getSystem().displayMetrics
    return metrics.heightPixels * 9 < metrics.widthPixels * 16
}
