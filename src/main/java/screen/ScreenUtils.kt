package screen

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** The screen's width in pixels. */
object ScreenUtils {
    fun screenSize(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** A screen at least 600dp wide on its short side. */
    /** Keeps the screen's content below the status bar when it draws behind it. */
    fun prepare(activity: Activity) {
        val content = activity.findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
            insets
        }
    }

    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
