package permission

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionChecker {
    fun shouldShowRationale(permission: String, activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
