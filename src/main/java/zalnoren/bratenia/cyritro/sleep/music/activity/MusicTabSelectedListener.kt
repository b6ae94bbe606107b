/*
 * Switches the tracker's music page to the tab's fragment by hiding the current fragment and
 * showing the chosen one. It records the chosen position and fragment on the activity and lets the
 * activity update its tab bar.
 */
package zalnoren.bratenia.cyritro.sleep.music.activity

import com.google.android.material.tabs.TabLayout

/** The tracker's music page's tabs: the chosen tab's page is shown in place of the one shown. */
class MusicTabSelectedListener(private val activity: TrackerSoundMusicActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // A position with no fragment in activity.fragments ends the call before any state
        // changes.
        val fragment = activity.fragments.getOrNull(tab.position) ?: return
        activity.currentTab = tab.position
        val manager = activity.supportFragmentManager
        // A fragment that is not added yet gets no transaction here, but it is still recorded as
        // current below.
        if (fragment.isAdded) {
            val transaction = manager.beginTransaction()
            activity.currentFragment?.takeIf { it !== fragment && it.isAdded }?.let { transaction.hide(it) }
            // commitAllowingStateLoss commits even after the activity has saved its state; a
            // switch made then may be lost if the state is restored.
            transaction.show(fragment).commitAllowingStateLoss()
        }
        activity.currentFragment = fragment
        activity.updateTabBarVisibility(fragment)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
