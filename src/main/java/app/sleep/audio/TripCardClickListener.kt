/*
 * Handles taps on a SleepQualityNoteAdapter trip card. It reads the adapter's noteState and
 * listener when the tap happens, not when the listener is built. When noteState is 3 or
 * changeifHard is set, it logs an analytics event and calls the listener. Otherwise it opens
 * SelectBedOrAlarmActivity.
 */
package app.sleep.audio

import android.content.Intent
import android.view.View
import analytics.AnalyticsManager
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SelectBedOrAlarmActivity
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepQualityActivity

class TripCardClickListener(val adapter: SleepQualityNoteAdapter,val  changeifHard: Boolean) : View.OnClickListener {
    override fun onClick(view: View?) {
        val state = adapter.noteState
        val listener: SleepQualityActivity.Listener? = adapter.listener

        if (state == 3) {
            AnalyticsManager.instance.logEvent(StringDecoder.decode("", ""))
            listener?.onAction()
        } else {
            if (changeifHard) {
                AnalyticsManager.instance.logEvent(StringDecoder.decode("", ""))
                listener?.onAction()
            } else {
                // If the adapter has no context, the tap does nothing.
                adapter.context?.startActivity(
                    Intent(adapter.context, SelectBedOrAlarmActivity::class.java)
                )

            }
        }
    }
}
