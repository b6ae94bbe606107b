/*
 * Holds the application context, read once from SleepApplication when AppGlobals is first used.
 * ActivityTracker remembers the most recently resumed activity only through a weak reference, so a
 * finished activity can still be collected.
 */
package core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** The running app's context, and the activity in front. */
object AppGlobals {
    /**
     * SleepApplication.instance must be set before first access, or the !! throws.
     */
    @JvmField
    val context: Context = SleepApplication.instance!!.applicationContext

    /** Keeps a weak reference to the last resumed activity. */
    class ActivityTracker : Application.ActivityLifecycleCallbacks {
        @JvmField
        var activityRef: Reference<Activity>? = null

        override fun onActivityResumed(activity: Activity) {
            activityRef = WeakReference(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}

        companion object {
            /**
             * Creating the single tracker registers it with the application when one is set;
             * otherwise it never receives callbacks.
             */
            @JvmField
            val instance = ActivityTracker().also {
                SleepApplication.instance?.registerActivityLifecycleCallbacks(it)
            }
        }
    }
}
