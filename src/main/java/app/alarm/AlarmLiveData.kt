/*
 * When it becomes active, emits the pending Config.initialized flag once and then clears it.
 */
package app.alarm

import androidx.lifecycle.LiveData

class AlarmLiveData : LiveData<Boolean>() {

    override fun onActive() {
        if (Config.initialized) {
            value = Config.initialized
            Config.initialized = false
        }
    }
}
