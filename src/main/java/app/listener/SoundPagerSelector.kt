/*
 * A callback that moves SleepSoundActivity's ViewPager2 to the given page index with ViewPager2's
 * default smooth scroll; it does nothing when the pager view is absent.
 */
package app.listener

import androidx.viewpager2.widget.ViewPager2
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepSoundActivity

internal class SoundPagerSelector(private val activity: SleepSoundActivity)
    : Function1<Int, Unit> {

    override fun invoke(id: Int) {
        val viewPager = activity.findCachedViewById(R.id.sleepsound_viewpager) as ViewPager2?
        if (viewPager != null) {
            viewPager.setCurrentItem(id)
        }
    }
}
