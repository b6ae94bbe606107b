/*
 * Decides from the SDK level, the device brand or manufacturer, and a remote config value whether
 * special handling applies or a feature is allowed. Both checks return true when the config value
 * matches the default or differs from the disabled value.
 */
package app.alarm

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.settings.ConfigPrefs
import strings.StringDecoder

/**
 * Compatibility checker for specific device configurations
 */
object CompatChecker {

    /**
     * Computed once on first access; the comparison is strictly above TIRAMISU, so only API 34 and
     * up count.
     */
    private val aboveApi33Lazy = lazy {
        Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU
    }

    /**
     * Returns true if evaluating the lazy value throws.
     */
    fun isAboveApi33(): Boolean = try {
        aboveApi33Lazy.value
    } catch (e: Throwable) {
        true
    }

    fun needsSpecialHandling(context: Context): Boolean {
        if (!aboveApi33Lazy.value) return false

        val brand = Build.BRAND
        val manufacturer = Build.MANUFACTURER

        if (!brand.equals(StringDecoder.c("", ""), ignoreCase = true) &&
            !manufacturer.equals(StringDecoder.c("", ""), ignoreCase = true)) {
            return false
        }

        val defaultValue = StringDecoder.c("", "")
        val disabledValue = StringDecoder.c("", "")
        val enableHandling = ConfigPrefs.getRemoteValue(
            StringDecoder.c("", ""),
            defaultValue
        )

        return TextUtils.equals(defaultValue, enableHandling) || !TextUtils.equals(disabledValue, enableHandling)
    }

    fun isAllowed(context: Context): Boolean {
        val defaultValue = StringDecoder.c("", "")
        val disabledValue = StringDecoder.c("", "")
        // A failing config read counts as the default value, which makes the result true.
        val status = try {
            ConfigPrefs.getRemoteValue(
                StringDecoder.c("", ""),
                defaultValue
            )
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }

        return TextUtils.equals(defaultValue, status) || !TextUtils.equals(disabledValue, status)
    }
}
