package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Receives the app's local keep-alive broadcasts and hands each action to [host]. */
class LocalReceiverRegistry<T : LocalReceiverRegistry.Callback>(private val host: T) : BroadcastReceiver() {

    interface Callback {
        fun onAliveEvent(context: Context, action: String?)
    }

    override fun onReceive(context: Context, intent: Intent) {
        host.onAliveEvent(context, intent.action)
    }
}
