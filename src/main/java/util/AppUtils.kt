package util

import android.app.Activity
import android.content.Context
import androidx.core.view.WindowCompat
import analytics.Analytics

/** The FAQ screen's helpers: the status bar's colour and its events. */
object AppUtils {
    fun setStatusBarColor(activity: Activity, color: Int, lightIcons: Boolean) {
        activity.window.statusBarColor = color
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = lightIcons
    }

    fun logEvent(context: Context, name: String, value: String?) = Analytics.logEvent(context, name, value ?: "")
}
