package tabs

import zalnoren.bratenia.cyritro.sleep.music.activity.TrackerSoundMusicActivity

/** Selects the tracker's music page's tab at [index] once its tabs stand ([kind]: the caller's number). */
class SelectTabRunnable(private val activity: TrackerSoundMusicActivity, private val index: Int, private val kind: Int) : Runnable {
    override fun run() {
        val tabs = activity.binding.tabLayout
        val tab = tabs.getTabAt(index) ?: return
        if (tab.isSelected) activity.fragments.getOrNull(index)?.let { activity.updateTabBarVisibility(it) } else tab.select()
    }
}
