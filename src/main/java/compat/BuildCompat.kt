/*
 * Reports whether the device runs Android S or later. On API 30 it falls back to a codename check.
 * When the object is first used, it also queries SDK extension versions through the nested
 * Extensions wrapper.
 */
package compat

import android.annotation.SuppressLint
import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.ChecksSdkIntAtLeast

@SuppressLint("NewApi")
object BuildCompat {
    @JvmStatic
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
    fun isAtLeastS(): Boolean {
        val checkCodename: Boolean
        if (Build.VERSION.SDK_INT >= 31) return true

        if (Build.VERSION.SDK_INT < 30) {
            return false
        }
        val codename: String = Build.VERSION.CODENAME
        // On API 30 this is true only for a preview codename that sorts at or after S when
        // uppercased, so "S" or "T" pass while "REL" and "R" fail.
        checkCodename = "REL" != codename && codename.uppercase()
            .compareTo("S".uppercase()) >= 0
        return checkCodename
    }

    init {
        if (Build.VERSION.SDK_INT >= 30) {
            Extensions.getVersion(Build.VERSION_CODES.R)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            Extensions.getVersion(Build.VERSION_CODES.S)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            Extensions.getVersion(Build.VERSION_CODES.TIRAMISU)
        }
        if (Build.VERSION.SDK_INT >= 30) {
            // android.os.ext.SdkExtensions.AD_SERVICES=1000000
            Extensions.getVersion(1000000)
        }
    }

    object Extensions {
        fun getVersion(extension: Int): Int {
            return SdkExtensions.getExtensionVersion(extension)
        }
    }

}
