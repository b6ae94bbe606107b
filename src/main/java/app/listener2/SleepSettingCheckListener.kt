/*
 * Forwards a switch's new checked state to SleepSettingActivity.onSwitchChanged and ignores which
 * button changed. The activity alone decides what the new value does.
 */
package app.listener2

import android.widget.CompoundButton
import zalnoren.bratenia.cyritro.sleep.me.activity.SleepSettingActivity

class SleepSettingCheckListener(private val activity: SleepSettingActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton?, checked: Boolean) {
        activity.onSwitchChanged(checked)
    }
}
