/*
 * Wraps LocalBroadcastManager so that broadcasts stay inside the app's process.
 */
package broadcast

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** Sends the app's in-process broadcasts. */
class LocalBroadcaster private constructor(private val manager: LocalBroadcastManager) {

    fun send(intent: Intent) {
        manager.sendBroadcast(intent)
    }

    companion object {
        /**
         * Each call makes a new wrapper, but they all share the one manager of the application
         * context, so they reach the same receivers.
         */
        @JvmStatic
        fun getInstance(context: Context) =
            LocalBroadcaster(LocalBroadcastManager.getInstance(context.applicationContext))
    }
}
