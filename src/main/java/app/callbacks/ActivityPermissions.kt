/*
 * Thin wrappers over ActivityCompat: one says whether to explain a permission before asking, and
 * the other starts the request, whose answer reaches the activity's onRequestPermissionsResult
 * under requestCode.
 */
package app.callbacks

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Runtime permission requests from an activity, through ActivityCompat. */
object ActivityPermissions {
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
}
