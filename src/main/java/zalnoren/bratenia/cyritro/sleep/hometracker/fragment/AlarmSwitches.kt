package zalnoren.bratenia.cyritro.sleep.hometracker.fragment

import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import prefs.AppPrefs

/** The alarm page's vibration switch. */
class VibrateSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        AppPrefs.vibrateMode = if (checked) 1 else 0
    }
}

/** The alarm page's gradual-volume switch. */
class GradualVolumeSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        AppPrefs.gradualVolume = checked
    }
}

/** The alarm page's snooze switch: shows the snooze interval row while it is on. */
class SnoozeSwitchListener(val fragment: TimePickerAlarmFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        AppPrefs.snoozeEnabled = checked
        fragment.binding.layoutSnoozeOptions.visibility = if (checked) View.VISIBLE else View.GONE
    }
}

/** The alarm page's volume bar: keeps the volume (percent) and plays the sound at it. */
class VolumeSeekBarListener(val fragment: TimePickerAlarmFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        AppPrefs.alarmVolume = progress
        fragment.soundPlayer.setVolume(progress * 0.01F)
    }

    override fun onStartTrackingTouch(bar: SeekBar) {}

    override fun onStopTrackingTouch(bar: SeekBar) = fragment.playPreview()
}
