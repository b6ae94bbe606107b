package activities

import lifecycle.AppRestarter

object ActivityChecker {
    /** An activity of [cls] is open and not finishing. */
    fun isRunning(cls: Class<*>): Boolean = AppRestarter.activities.any { cls.isInstance(it) && !it.isFinishing }
}
