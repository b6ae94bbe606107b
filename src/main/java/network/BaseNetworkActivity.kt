package network

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import base.BaseComposeActivity

/** A screen that needs the network: onReconnect runs when the connection comes back. */
open class BaseNetworkActivity : BaseComposeActivity() {
    private var wasOffline = false
    private val receiver = object : android.content.BroadcastReceiver() {
        @Suppress("DEPRECATION")
        override fun onReceive(context: Context, intent: Intent) {
            val online = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
            if (online && wasOffline) onReconnect()
            wasOffline = !online
        }
    }

    override fun onStart() {
        super.onStart()
        @Suppress("DEPRECATION")
        androidx.core.content.ContextCompat.registerReceiver(this, receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop() {
        unregisterReceiver(receiver)
        super.onStop()
    }

    open fun onReconnect() {}
}
