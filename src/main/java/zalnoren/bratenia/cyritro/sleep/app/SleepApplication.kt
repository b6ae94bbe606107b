package zalnoren.bratenia.cyritro.sleep.app

import android.app.Application
import android.content.Context
import lifecycle.AppRestarter

class SleepApplication : Application() {

    /** True until the splash has opened the app's first screen in this process. */
    var isColdStart = true

    /** False while the alarm's wake-up screen is being brought up over the app. */
    var visible = true

    /** True once the bedtime/alarm screen has gone to the background (see SelectBedOrAlarmActivity.onStop). */
    var isBackground = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        registerActivityLifecycleCallbacks(AppRestarter)
    }

    companion object {
        @JvmField
        var instance: SleepApplication? = null

        @JvmField
        var appContext: Context? = null
    }
}
