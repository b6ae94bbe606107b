package app.listener

import android.view.View
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SelectBedOrAlarmActivity

/** A tab title of the bedtime/alarm screen: shows its page. */
internal class DurationClickListener(private val activity: SelectBedOrAlarmActivity, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewPager.currentItem = index
    }
}
