/*
 * Completion callback for a wake-up sound download on the wake-up animation settings screen. On
 * success, and only while the activity is not finishing, it stores the sound's path, loop count
 * and name in AppSettings. If the downloaded item is also the page on screen, it marks the
 * download complete, plays the new file, enables the save button and sets downloadState to 1. On
 * failure, or once the activity is finishing, the item's downloadState is reset to 0.
 */
package app.listener

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.settings.AppSettings2 as AppSettings
import app.settings.PlayerCallback as WakeUpSound
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpAnimationSettingActivity
import zalnoren.bratenia.cyritro.sleep.widget.DownLoadState
import files.FileUtils

class WakeUpDownloadCallback(
    private val activity: WakeUpAnimationSettingActivity,
    private val item: WakeUpSound,
    private val view: View?,
    private val downloadState: DownLoadState?
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result && !activity.isFinishing) {
            AppSettings.instance.languageTag = item.soundPath
            AppSettings.instance.maxRetries = item.loopCount
            AppSettings.instance.themeName = item.name
            // Both the last selected page and the view's tag are mapped through wrapPosition, so
            // they are compared as list indexes. A missing view or tag counts as 0.
            val position =
                activity.pageAdapter().wrapPosition(activity.lastPosition)
            val viewholder =
                activity.pageAdapter().wrapPosition((view?.tag ?: 0) as Int)
            // If the finished item is not the one on screen, the settings above are still saved
            // but downloadState is left unchanged.
            if (position == viewholder) {
                downloadState?.complete()
                // Playback runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    val player = activity.player()
                    player.stop()
                    player.playFile(activity, FileUtils.getSoundFile(item.soundPath).absolutePath)
                    // Volume is a percentage, so 50 becomes 0.5f.
                    player.setVolume(activity.volume * 0.01f)
                    player.start()
                }
                activity.findViewById<AppCompatTextView>(R.id.click_btn_wake_save)
                    .setTextColor(ContextCompat.getColor(activity, R.color.black))
                activity.canSave = true
                item.downloadState = 1
            }
        } else {
            item.downloadState = 0
        }
    }
}
