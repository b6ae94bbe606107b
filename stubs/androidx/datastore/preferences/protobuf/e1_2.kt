// Stand-in for a renamed helper (androidx.datastore.preferences.protobuf.e1_2) that no served artifact holds:
// the status bar's colour, drawing under it and its height, with the members that FitSettingActivity calls.
package androidx.datastore.preferences.protobuf

import android.app.Activity
import android.content.Context
import androidx.core.view.WindowCompat

object e1_2 {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun e0(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    /** The content is laid out under the status bar. */
    @JvmStatic
    fun d0(activity: Activity) = WindowCompat.setDecorFitsSystemWindows(activity.window, false)

    /** The status bar's height in pixels. */
    @JvmStatic
    fun N(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id != 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
