package base

import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import zalnoren.bratenia.cyritro.sleep.widget.bottomnav.BottomNavBar

/** Switches MainActivity's page when a bottom tab is chosen. */
class TabSelectedListener(private val activity: MainActivity) : BottomNavBar.BottomNavigationListener {
    override fun onTabSelected(previousIndex: Int, index: Int) {
        activity.switchTab(previousIndex, index)
    }
}
