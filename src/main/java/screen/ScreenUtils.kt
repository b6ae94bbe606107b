package screen

import android.content.Context

/** The screen's width in pixels. */
object ScreenUtils {
    fun screenSize(context: Context): Int = context.resources.displayMetrics.widthPixels
}
