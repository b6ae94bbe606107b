package lifecycle

import android.app.Activity

/** The open activities (kept by [AppRestarter]), oldest first. */
object ActivityStack {
    val activities: List<Activity> get() = AppRestarter.activities

    fun contains(cls: Class<out Activity>): Boolean = activities.any { it.javaClass == cls }

    fun finishActivity(cls: Class<out Activity>) {
        activities.filter { it.javaClass == cls }.forEach { it.finish() }
    }
}
