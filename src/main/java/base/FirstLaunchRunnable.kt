package base

import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.widget.bottomnav.BottomNavBar

/** Posted on the main screen's first start: brings up the tab with the given index. */
class FirstLaunchRunnable(private val activity: MainActivity, private val tab: Int) : Runnable {
    override fun run() {
        activity.findViewById<BottomNavBar>(R.id.bottom_nav_bar).getChildAt(tab).performClick()
    }
}
