package app.alarm

import androidx.lifecycle.LiveData

class AlarmLiveData : LiveData<Boolean>() {

    override fun f() {
        if (Config.initialized) {
            i(Config.initialized)
            Config.initialized = false
        }
    }
}
