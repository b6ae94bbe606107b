package app.listener

import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity
import zalnoren.bratenia.cyritro.sleep.weight.popwindow.SleepWallpaperPopup

/** The sleep screen's wallpaper menu: its button closes the menu (no file holds a wallpaper chooser to open). */
class WallpaperPopupListener(private val activity: SleepActivity) : SleepWallpaperPopup.WallpaperListener {
    override fun onConfirm() {
        activity.wallpaperPopup().dismiss()
    }
}
