package utils

import android.os.Handler
import android.os.Looper
import prefs.SoundPrefs

/** The sleep timer's end: when it comes, the stored end time is cleared. */
object TimerAlarm {
    private val handler = Handler(Looper.getMainLooper())
    private val end = Runnable { SoundPrefs.setTimerEndTime(-1L) }

    fun set(seconds: Int) {
        handler.removeCallbacks(end)
        handler.postDelayed(end, seconds * 1000L)
    }

    fun cancel() = handler.removeCallbacks(end)
}
