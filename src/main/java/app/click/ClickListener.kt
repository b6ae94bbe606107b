package app.click

import android.view.View
import app.sleep.audio.SleepGeneralAdapter

/** A button of the journal's general card; type 2 is a broken night's button, which takes note of the broken night. */
class ClickListener(private val adapter: SleepGeneralAdapter, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 2) adapter.refreshTripState()
    }
}
