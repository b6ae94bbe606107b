package screen

import android.content.Context

/** The screen's width in pixels. */
object ScreenUtils {
    fun screenSize(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** A screen at least 600dp wide on its short side. */
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
