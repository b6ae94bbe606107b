package util

import android.app.Activity
import android.content.Context
import androidx.core.view.WindowCompat
import analytics.Analytics
import com.cylalor.faqlib.vo.FAQGroup

/** Screen helpers: the status bar's colour, events, the screen's width, a list's emptiness. */
object AppUtils {
    /** The FAQ groups last loaded. */
    var faqGroups: List<FAQGroup>? = null

    fun setStatusBarColor(activity: Activity, color: Int, lightIcons: Boolean) {
        activity.window.statusBarColor = color
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = lightIcons
    }

    fun logEvent(context: Context, name: String, value: String?) = Analytics.logEvent(context, name, value ?: "")

    fun isNotEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()

    /** The screen's width in portrait, its height in landscape. */
    fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.run { minOf(widthPixels, heightPixels) }
}
