/*
 * Inflates the sleep settings layout and gives its alarm row a ClockAndQualityClickListener built
 * from this activity and 0, so a tap there is handled by that listener.
 */
package zalnoren.bratenia.cyritro.sleep.me.activity

import android.view.View
import app.listener2.ClockAndQualityClickListener
import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.R

/** Sleep settings: the alarm's row opens its settings. */
class SleepSettingActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_sleep_setting

    override fun initView() {
        // The layout must contain rl_alarm_setting; if it does not, findViewById returns null and
        // this call fails.
        findViewById<View>(R.id.rl_alarm_setting).setOnClickListener(ClockAndQualityClickListener(this, 0))
    }
}
