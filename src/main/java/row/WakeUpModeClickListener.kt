package row

import android.content.Intent
import android.view.View
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpAnimationSettingActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The alarm page's wake-up row: opens the wake-up sound and scene picker. */
class WakeUpModeClickListener(val fragment: TimePickerAlarmFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(v.context, WakeUpAnimationSettingActivity::class.java))
    }
}
