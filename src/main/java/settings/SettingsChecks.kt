package settings

import android.content.Context
import android.content.pm.PackageManager

object SettingsChecks {
    private const val PLAY_STORE = "com.android.vending"

    /** The rating prompt needs the Play Store app to rate in. */
    fun isSupported(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(PLAY_STORE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
