/*
 * Adapts a plain lambda to a LiveData Observer, passing each changed value through as it is.
 */
package app.listener

import androidx.lifecycle.Observer

class LiveDataObserverCallback(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
