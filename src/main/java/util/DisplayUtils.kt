package util

import android.content.Context

object DisplayUtils {
    /** Narrow screens (under 360dp) take the FAQ's compact question row. */
    fun useAlternativeLayout(context: Context) = context.resources.configuration.screenWidthDp in 1..359
}
