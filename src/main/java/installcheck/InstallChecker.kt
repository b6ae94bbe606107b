/*
 * Reads the name of the package that installed the app and logs it as an analytics event.
 */
package installcheck

import android.app.Activity
import analytics.Analytics

/** Notes which store installed the app. */
object InstallChecker {
    fun check(activity: Activity) {
        @Suppress("DEPRECATION")
        val installer = activity.packageManager.getInstallerPackageName(activity.packageName)
        // A null name is logged as empty text.
        Analytics.logEvent(activity, "install_source", installer ?: "")
    }
}
