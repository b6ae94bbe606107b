/*
 * Handles page selection in the wake-up sound pager. Each selection maps the raw pager position to
 * a sound index through wrapPosition and records that sound's name in AppSettings. Apart from a
 * first selection made while lastPosition is 0, it then either plays the sound and enables save,
 * or stops playback and greys out save. Next it flags the neighbouring items as side items and
 * posts notifyItemChanged calls to the main looper to redraw them. Finally it stores the raw
 * position in lastPosition, which later selections and the download callback read.
 */
package app.listener

import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.settings.AppSettings2 as AppSettings
import app.settings.getFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpAnimationSettingActivity
import files.FileUtils

class WakeUpPageChangeListener(private val activity: WakeUpAnimationSettingActivity) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val index = position
        val ringTone = activity.pageAdapter().wrapPosition(index)
        val item = activity.sounds[ringTone]
        // deviceToken is set even when this turns out to be the skipped first selection.
        AppSettings.instance.deviceToken = item.name
        // A first selection made while lastPosition is still 0 only clears isFirstSelect and
        // returns. Playback, the save button, side flags and lastPosition are left untouched.
        if (activity.isFirstSelect && activity.lastPosition == 0) {
            activity.isFirstSelect = false
            return
        } else {
            activity.isFirstSelect = false
            // Playback starts only when getFlag accepts the sound path and status() is not 1.
            // Otherwise the player is stopped and the save button is greyed out.
            if (activity.getFlag(item.soundPath) && item.status() != 1) {
                item.downloadState = 1
                AppSettings.instance.maxRetries = item.loopCount
                AppSettings.instance.languageTag = item.soundPath
                // Player calls run on the IO dispatcher in the lifecycle scope, while the save
                // state and button color below are updated on the calling thread.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.player().stop()
                    // Local items play from assets by their path, and all other items play from
                    // their downloaded sound file.
                    if (item.isLocal) {
                        val player = activity.player()
                        player.playAsset(activity, activity.sounds[ringTone].soundPath)
                        // Volume is a percentage, so 60 becomes 0.6f.
                        player.setVolume(activity.volume * 0.01f)
                    } else {
                        val player = activity.player()
                        val path = FileUtils.getSoundFile(item.soundPath).absolutePath
                        player.playFile(activity, path)
                        player.setVolume(activity.volume * 0.01f)
                    }
                    activity.player().start()
                }
                activity.canSave = true
                activity.findViewById<AppCompatTextView>(R.id.click_btn_wake_save)
                    .setTextColor(ContextCompat.getColor(activity, R.color.black))
            } else {
                activity.player().stop()
                activity.canSave = false
                activity.findViewById<AppCompatTextView>(R.id.click_btn_wake_save)
                    .setTextColor(ContextCompat.getColor(activity, R.color.black_20))
            }
            val viewpager = activity.pageAdapter()
            var currentPosition = viewpager.wrapPosition(position)
            val currentItem = activity.sounds[currentPosition]
            // The wrapped current item is always cleared as a side item, and its neighbours are
            // flagged below.
            currentItem.isSideItem = false

            // 特殊情况处理（第一个item）
            if (position == 0) {
                // At raw position 0 only the following index is flagged. The posted redraws cover
                // indexes from two before to two after the current index, after removeAllViews.
                activity.sounds[currentPosition + 1].isSideItem = true
                Handler(Looper.getMainLooper()).post {
                    viewpager.removeAllViews()
                    viewpager.notifyItemChanged(currentPosition + 1)
                    viewpager.notifyItemChanged(currentPosition + 2)
                    viewpager.notifyItemChanged(currentPosition)
                    viewpager.notifyItemChanged(currentPosition - 1)
                    viewpager.notifyItemChanged(currentPosition - 2)
                }
            }

            // 特殊情况处理
            if (position == activity.sounds.size - 1) {
                // At the raw position equal to sounds.size - 1, only the preceding index is
                // flagged, followed by the same five posted redraws.
                activity.sounds[currentPosition - 1].isSideItem = true
                Handler(Looper.getMainLooper()).post {
                    viewpager.removeAllViews()
                    viewpager.notifyItemChanged(currentPosition - 1)
                    viewpager.notifyItemChanged(currentPosition - 2)
                    viewpager.notifyItemChanged(currentPosition)
                    viewpager.notifyItemChanged(currentPosition + 1)
                    viewpager.notifyItemChanged(currentPosition + 2)
                }
            }
            // For any raw position above 0 and below Int.MAX_VALUE - 1, including the
            // last-position case above, both neighbours are flagged and wrap around the list ends.
            // With 4 sounds, index 0 has index 3 on its left, and index 3 has index 0 on its
            // right.
            if (position > 0 && position < Int.MAX_VALUE - 1) {
                // 更改左右选项
                if (currentPosition - 1 < 0) {
                    activity.sounds[activity.sounds.lastIndex].isSideItem = true
                } else {
                    activity.sounds[currentPosition - 1].isSideItem = true
                }
                if (currentPosition + 1 >= activity.sounds.size) {
                    currentPosition = 0
                } else {
                    currentPosition++
                }
                activity.sounds[currentPosition].isSideItem =
                    true
                Handler(Looper.getMainLooper()).post {
                    viewpager.removeAllViews()
                    // These redraws use the raw pager position and its two neighbours, not the
                    // wrapped index.
                    viewpager.notifyItemChanged(position)
                    viewpager.notifyItemChanged(position - 1)
                    viewpager.notifyItemChanged(position + 1)
                }
            }
            Handler(Looper.getMainLooper()).post {
                val playCount =
                    if (currentItem.loopCount == 0) activity.getApplicationContext().getString(R.string.Loop) else currentItem.loopCount
                        .toString()
            }
            // lastPosition keeps the raw position, not the wrapped index. The next call's
            // first-select check reads it, and WakeUpDownloadCallback wraps it.
            activity.lastPosition = position
        }

    }
}
