package apkcheck

import android.app.Activity
import android.content.pm.PackageManager

/** An install that lacks the split APKs that the app requires can't run: the screen closes. */
object ApkChecker {
    fun check(activity: Activity) {
        val info = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
        val required = info.metaData?.getBoolean("com.android.vending.splits.required") == true
        if (required && info.splitSourceDirs.isNullOrEmpty()) activity.finish()
    }
}
