package display

import android.app.Activity
import statusbar.StatusBarHelper

object StatusBarUtils {
    fun setup(activity: Activity) = StatusBarHelper.applyDefault(activity)

    /** Dark status bar icons when light is true, light ones otherwise. */
    fun setStatusBar(light: Boolean, activity: Activity) = anim.ButtonAnimator.setLightStatusBar(light, activity)
}
