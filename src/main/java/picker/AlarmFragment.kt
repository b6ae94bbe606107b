/*
 * Inflates the alarm tab's layout and wires one click, which starts WakeUpAnimationSettingActivity
 * from the wake-up sound row.
 */
package picker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import navigation.TabPage
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpAnimationSettingActivity

/** The alarm tab of SelectBedOrAlarmActivity; its wake-up sound row opens the sound picker over it. */
class AlarmFragment : TabPage() {
    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_alarm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout must contain rl_wake_up_sound, or this call throws.
        view.findViewById<View>(R.id.rl_wake_up_sound).setOnClickListener {
            startActivity(Intent(requireContext(), WakeUpAnimationSettingActivity::class.java))
        }
    }
}
