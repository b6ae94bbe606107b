package power

import android.content.Context
import android.os.PowerManager

/** Wakes the screen for the screen that a finished session opens. */
object WakeLockHelper {
    private const val TIMEOUT_MS = 10_000L

    @Suppress("DEPRECATION")
    fun acquire(context: Context) {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        pm.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            context.packageName + ":wake"
        ).acquire(TIMEOUT_MS)
    }
}
