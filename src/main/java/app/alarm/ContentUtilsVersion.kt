package app.alarm

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/** The app's package facts that the recordings' list reads (the rest of ContentUtils waits with the ads job). */
object ContentUtils {
    /** Bit 1 of [mask]: this app's package; bit 2: -1 rather than 0 when the package is not found. */
    @JvmStatic
    fun getVersionCode(context: Context, mask: Int): Int {
        val packageName = if ((mask and 1) != 0) context.packageName else null
        val defaultValue = if ((mask and 2) != 0) -1 else 0
        val packageInfoOrNull = getPackageInfoOrNull(context, packageName!!)
        @Suppress("DEPRECATION")
        return packageInfoOrNull?.versionCode ?: defaultValue
    }

    @JvmStatic
    fun getPackageInfoOrNull(context: Context, s: String): PackageInfo? {
        val applicationContext = context.applicationContext
        val packageManager: PackageManager =
            if (applicationContext != null) applicationContext.packageManager else context.packageManager
        return try {
            packageManager.getPackageInfo(s, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
