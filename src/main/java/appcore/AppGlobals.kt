/*
 * Holds one AppGlobals that wraps the app's Application, created on demand by ensureInstance from
 * SleepApplication.instance. startActivity launches a screen by its class from a given activity.
 */
package appcore

import android.app.Activity
import android.app.Application
import android.content.Intent
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** The application's globals: its Application, and a starter for screens. */
class AppGlobals private constructor(val appHolder: AppHolder) {
    class AppHolder(val application: Application)

    companion object {
        /**
         * Reading this before ensureInstance has run throws UninitializedPropertyAccessException.
         */
        lateinit var instance: AppGlobals

        fun ensureInstance() {
            // The isInitialized check makes repeat calls keep the first instance. The !! throws if
            // the application instance is still null.
            if (!::instance.isInitialized) instance = AppGlobals(AppHolder(SleepApplication.instance!!))
        }

        fun startActivity(activity: Activity, cls: Class<out Activity>) = activity.startActivity(Intent(activity, cls))
    }
}
