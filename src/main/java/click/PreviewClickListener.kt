package click

import android.view.View
import zalnoren.bratenia.cyritro.sleep.hometracker.fragment.TimePickerAlarmFragment

/** The alarm page's preview row: plays the chosen alarm sound. */
class PreviewClickListener(val fragment: TimePickerAlarmFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) = fragment.playPreview()
}
