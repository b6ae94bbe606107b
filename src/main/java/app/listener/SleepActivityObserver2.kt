/*
 * A LiveData observer that forwards each value, null included, unchanged to its callback.
 */
package app.listener

import androidx.lifecycle.Observer

internal class SleepActivityObserver2(private val callback: Function1<Any?, Unit>) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        callback.invoke(t)
    }
}
