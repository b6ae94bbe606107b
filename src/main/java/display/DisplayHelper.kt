package display

import android.app.Activity
import screen.NavigationBarUtils

object DisplayHelper {
    /** The paywall shows full screen: the navigation bar hides until swiped in. */
    fun apply(activity: Activity) = NavigationBarUtils.hide(activity)
    fun setup(activity: Activity) = apply(activity)
}
