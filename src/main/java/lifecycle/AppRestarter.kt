package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The app's open activities, oldest first (SleepApplication registers it). */
object AppRestarter : Application.ActivityLifecycleCallbacks {
    val activities = ArrayList<Activity>()

    /** Closes every open activity, so that the app starts again from its launcher. */
    fun prepareRestart() {
        activities.toList().forEach { it.finish() }
    }

    fun restart() = prepareRestart()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
