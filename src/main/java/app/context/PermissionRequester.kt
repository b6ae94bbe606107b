package app.context

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Tells whether the app holds the permissions named, and asks for storage. */
object PermissionRequester {
    /** Request code of the storage request; MainActivity prepares the save folder when it returns. */
    const val REQUEST_STORAGE = 106

    fun request(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_STORAGE)
    }

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean = permissions.all {
        it.isEmpty() || ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
