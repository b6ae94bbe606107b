package app.alarm

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.config.ConfigPrefs
import com.google.common.collect.w1_2

/**
 * Compatibility checker for specific device configurations
 */
object CompatChecker {

    private val aboveApi33Lazy = w1_2.g {
        Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU
    }

    fun isAboveApi33(): Boolean = try {
        aboveApi33Lazy.value
    } catch (e: Throwable) {
        true
    }

    fun needsSpecialHandling(context: Context): Boolean {
        if (!aboveApi33Lazy.value) return false

        val brand = Build.BRAND
        val manufacturer = Build.MANUFACTURER

        if (!brand.equals(a.a_2.c("", ""), ignoreCase = true) &&
            !manufacturer.equals(a.a_2.c("", ""), ignoreCase = true)) {
            return false
        }

        val defaultValue = a.a_2.c("", "")
        val disabledValue = a.a_2.c("", "")
        val enableHandling = ConfigPrefs.getRemoteValue(
            a.a_2.c("", ""),
            defaultValue
        )

        return TextUtils.equals(defaultValue, enableHandling) || !TextUtils.equals(disabledValue, enableHandling)
    }

    fun isAllowed(context: Context): Boolean {
        val defaultValue = a.a_2.c("", "")
        val disabledValue = a.a_2.c("", "")
        val status = try {
            ConfigPrefs.getRemoteValue(
                a.a_2.c("", ""),
                defaultValue
            )
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }

        return TextUtils.equals(defaultValue, status) || !TextUtils.equals(disabledValue, status)
    }
}
