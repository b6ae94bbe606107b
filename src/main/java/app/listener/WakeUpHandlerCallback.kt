/*
 * Drives a wake-up UI loop in which each message of what 1 updates the activity's UI and counts
 * its wakeStage down by one. The callback re-posts that message every 800 ms until the count
 * reaches zero.
 */
package app.listener

import android.os.Handler
import android.os.Message
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpActivity

class WakeUpHandlerCallback(val activity: WakeUpActivity) : Handler.Callback{

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                activity.updateWakeUiState(true)
                activity.wakeStage--
            }
        }
        // The re-post check runs after any message, not only what 1. For example, a stage of 3
        // gives three updates about 800 ms apart.
        if (activity.wakeStage != 0) activity.handler.sendEmptyMessageDelayed(1, 800)
        // Returning false lets the Handler's own handleMessage run as well.
        return false

    }

}
