/*
 * Because activity is typed Any, onPageSelected checks it against the four guide activities; for
 * any other type it does nothing.
 */
package zalnoren.bratenia.cyritro.sleep.iap

import androidx.viewpager.widget.ViewPager
import zalnoren.bratenia.cyritro.sleep.guide.GuideRemoteAActivity

/** Keeps a paywall guide's current page in step with its pager, swiped or turned. */
class GuidePageChangeListener(private val activity: Any) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        when (activity) {
            is GuideY1IapActivity -> activity.currentPage = position
            is GuideY2IapActivity -> activity.currentPage = position
            is GuideY4Activity -> activity.currentPage = position
            is GuideRemoteAActivity -> {
                // GuideRemoteAActivity is the only one that also redraws its buttons for the new
                // page.
                activity.currentPage = position
                activity.updateButtons(position, true)
            }
        }
    }
}
