package listener

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpActivity

/**
 * Holding the wake button counts down 3, 2, 1 (the activity's handler) while the progress fills;
 * letting go before the end starts over.
 */
class WakeSlideTouchListener(val activity: WakeUpActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.wakeStage = 3
                activity.handler.removeMessages(1)
                activity.handler.sendEmptyMessage(1)
                activity.valueAnimator?.start()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (activity.wakeStage > 0 && !activity.alarmStopped) {
                    activity.handler.removeMessages(1)
                    activity.valueAnimator?.cancel()
                    activity.wakeStage = 3
                    activity.updateWakeUiState(false)
                }
            }
        }
        return true
    }
}
