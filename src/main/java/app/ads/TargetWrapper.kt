/*
 * Casts one untyped target to whichever type each callback needs, so a target of the wrong type
 * makes that callback throw ClassCastException.
 */
package app.ads

import alarm.BedAlarmFragment
import app.ads.b_2
import zalnoren.bratenia.cyritro.sleep.widget.weekview.MyNumberPickerView
import strings.StringDecoder

class TargetWrapper(val target: Any) : hc.b_2, MyNumberPickerView.OnValueSelectedListener {
    override fun a(bw: hc.a_2) {
        // The add to c and the call on b run under the target's lock, as one step for other code
        // locking the same object.
        synchronized(target as b_2) {
            if (target.b is hc.c_2) target.c.add(bw)
            target.b.a(bw)
        }
    }

    override fun onValueSelected() {
        val fragment: BedAlarmFragment = target as BedAlarmFragment
        val selected = BedAlarmFragment.selectedIndex
        println(StringDecoder.decode("", ""))
        fragment.updateTime()
        fragment.updateLabels()
        fragment.refreshViews()
    }
}
