package app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * A screen that shows [getLayoutId], then sets itself up through its hooks, and hears the local
 * broadcasts named by [getPermissions] through [logMessage].
 */
abstract class BaseHost : AppCompatActivity() {
    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            logMessage(intent.action ?: "")
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initViewModel()

    open fun initViews() {}

    open fun observeAlarmStop() {}

    open fun observeViewModel() {}

    /** One of the events that [getPermissions] names has arrived. */
    open fun logMessage(message: String, vararg args: Any?) {}

    /** The events (local broadcast actions) this screen hears. */
    open fun getPermissions(): Array<String> = emptyArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViewModel()
        observeAlarmStop()
        initViews()
        observeViewModel()
        val events = getPermissions()
        if (events.isNotEmpty()) {
            val filter = IntentFilter()
            events.forEach { filter.addAction(it) }
            LocalBroadcastManager.getInstance(this).registerReceiver(eventReceiver, filter)
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver)
        super.onDestroy()
    }
}
