/*
 * Keeps SleepSoundActivity's MagicIndicator in step with its ViewPager2 by forwarding scroll
 * state, scroll offsets and selection, and skips each call when the indicator view is absent. On
 * selection it also refreshes the noise adapter. The first page, if its group name contains the
 * recent string, is reloaded from the view model; other pages only update their item state.
 */
package app.listener

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepSoundActivity

internal class SoundPageChangeCallback(private val activity: SleepSoundActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        val magicIndicator = activity.findCachedViewById(R.id.sleep_sound_indicator) as MagicIndicator?
        if (magicIndicator != null) {
            magicIndicator.onPageScrollStateChanged(state)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val magicIndicator = activity.findCachedViewById(R.id.sleep_sound_indicator) as MagicIndicator?
        if (magicIndicator != null) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    override fun onPageSelected(position: Int) {
        try {
            val magicIndicator = activity.findCachedViewById(R.id.sleep_sound_indicator) as MagicIndicator?
            if (magicIndicator != null) {
                magicIndicator.onPageSelected(position)
            }
            // The size check guards mixSounds[0]. The match is a case-sensitive substring test
            // against the localized R.string.recent text.
            if (position == 0 && activity.mixSounds.size > 0 && activity.mixSounds[0].mixSoundTypeName.contains(
                    activity.getString(R.string.recent), false)
            ) {
                val updatedModels = activity.soundViewModel().getRecentModel(activity)
                // A null from getRecentModel keeps the existing entry, but the adapter is still
                // refreshed.
                activity.mixSounds[0] = if (updatedModels == null) activity.mixSounds[0] else updatedModels
                val adapter = activity.noiseAdapter
                if (adapter != null) {
                    adapter.refresh()
                }
            } else {
                val noiseAdapter = activity.noiseAdapter
                if (noiseAdapter != null) {
                    // The current iv_click_state selection is passed along with the page index. If
                    // that view is absent, the cast throws, and the catch below swallows it like
                    // any other error here.
                    val isSelected = (activity.findCachedViewById(R.id.iv_click_state) as AppCompatImageView).isSelected
                    noiseAdapter.refreshItemState(position, isSelected)
                }
            }
        } catch (e: Exception) {
            return
        }
    }
}
