/*
 * Tells whether a context holds every listed permission: a null context gives false, and an empty
 * list gives true.
 */
package permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean =
        context != null && permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
}
