/*
 * Lets one target act both as a LiveData observer and as a picker listener. The target must be a
 * Function1 for onChanged and a BedAlarmFragment for onPickerChanged, or the cast throws.
 */
package app.listener

import androidx.lifecycle.Observer
import app.bedtime.BedAlarmFragment
import app.download.DownloadUiUtils
import zalnoren.bratenia.cyritro.sleep.widget.weekview.MyNumberPickerView

internal class PickerObserver(private val target: Any) : Observer<Any?>,
    MyNumberPickerView.PickerListener {

    override fun onChanged(t: Any?) {
        DownloadUiUtils.invokeOnMain("", "", target as Function1<Any?, Unit>, t)
    }

    override fun onPickerChanged() {
        val frag = target as BedAlarmFragment
        frag.resetDisplay()
        frag.updateLabel()
        frag.refreshAlarm()
    }
}
