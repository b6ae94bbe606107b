package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Maps lifecycle events onto the tracker's isForeground flag: ON_START sets it true, ON_STOP sets
 * it false, and every other event leaves it unchanged.
 */
class StateObserver(private val owner: ForegroundTracker) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            owner.isForeground = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            owner.isForeground = false
        }
    }
}
