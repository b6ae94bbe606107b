package display

import android.app.Activity
import statusbar.StatusBarHelper

object StatusBarUtils {
    fun setup(activity: Activity) = StatusBarHelper.applyDefault(activity)
}
