package tabs

import androidx.viewpager.widget.ViewPager
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SelectBedOrAlarmActivity

/** Keeps the bedtime/alarm screen's shown tab, which the screen saves with its state. */
class PageChangeHandler(private val activity: SelectBedOrAlarmActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.startTab = position
    }
}
