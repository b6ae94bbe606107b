package integrity

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import logging.Logger
import kotlin.random.Random

/**
 * The app's signing check: callers compare a slice of readSignature() with the expected bytes and
 * call fail() on a mismatch. A failed check is recorded (failed) and logged.
 */
object IntegrityChecker {

    val random = Random.Default

    var failed = false
        private set

    /** The app's first signing certificate as a hex string. */
    @Suppress("DEPRECATION")
    fun readSignature(activity: Activity): String {
        val pm = activity.packageManager
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pm.getPackageInfo(activity.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        } else {
            pm.getPackageInfo(activity.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        return signatures!!.first().toCharsString()
    }

    fun fail() {
        failed = true
        Logger.tag("IntegrityChecker").log("signature check failed")
    }
}
