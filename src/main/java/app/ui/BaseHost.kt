package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import event.EventCenter

/**
 * A screen that shows [getLayoutId], then sets itself up through its hooks, and hears the app's
 * events (EventCenter) named by [getPermissions] through [logMessage].
 */
abstract class BaseHost : AppCompatActivity() {
    private val eventListener = EventCenter.Listener { event, args -> logMessage(event, *args) }

    abstract fun getLayoutId(): Int

    abstract fun initViewModel()

    open fun initViews() {}

    open fun observeAlarmStop() {}

    open fun observeViewModel() {}

    /** One of the events that [getPermissions] names has arrived. */
    open fun logMessage(message: String, vararg args: Any?) {}

    /** The events this screen hears. */
    open fun getPermissions(): Array<String> = emptyArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViewModel()
        observeAlarmStop()
        initViews()
        observeViewModel()
        EventCenter.instance.register(getPermissions().toSet(), eventListener)
    }

    override fun onDestroy() {
        EventCenter.instance.unregister(eventListener)
        super.onDestroy()
    }
}
