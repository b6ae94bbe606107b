package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The alarm screen of its own: holds the alarm page, whose save button keeps the picked time and closes it. */
class SleepAlarmContainerActivity : BaseActivity() {
    override fun setupFragments() {
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, TimePickerAlarmFragment()).commit()
        }
    }
}
