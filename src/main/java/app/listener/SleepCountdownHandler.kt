/*
 * Ticks SleepActivity's countdown: message 1 updates the display with the old value, then
 * decrements it, and the handler reposts every 800 ms until the countdown reaches zero. Starting
 * from 3, three updates run.
 */
package app.listener

import android.os.Handler
import android.os.Message
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity

internal class SleepCountdownHandler(private val activity: SleepActivity) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            activity.updateCountdown(true)
            activity.countdown--
        }
        if (activity.countdown != 0) {
            activity.handler.sendEmptyMessageDelayed(1, 800L)
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false
    }
}
