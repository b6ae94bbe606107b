package app.listener

import android.content.Intent
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity
import zalnoren.bratenia.cyritro.sleep.me.activity.ScreenModeActivity
import zalnoren.bratenia.cyritro.sleep.weight.popwindow.SleepWallpaperPopup

/** The sleep screen's wallpaper menu: its button opens the screen-mode page, where the wallpaper is chosen. */
class WallpaperPopupListener(private val activity: SleepActivity) : SleepWallpaperPopup.WallpaperListener {
    override fun onConfirm() {
        activity.startActivity(Intent(activity, ScreenModeActivity::class.java))
    }
}
