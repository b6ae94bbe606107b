package util

import android.app.Activity
import android.content.Context
import indicator.DotIndicator

object UiUtils {
    /** The status bar's height, measured once a screen draws below it. */
    var statusBarHeight = 0

    /** The dots of the guide's three result pages. */
    fun indicatorOptions(context: Context) =
        DotIndicator.Options(pageCount = 3, bottomMargin = DensityUtils.dpToPx(context, 24f))

    fun mesureStatusBarHeight(activity: Activity) {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
