package integrity

import android.content.Context
import android.content.pm.PackageManager
import kotlin.random.Random

/**
 * The app's signing check: screens compare slices of the signing certificate (as hex text) with
 * the expected bytes and call fail() on a mismatch, which stops the screen.
 */
open class SignatureGuard {
    val random: Random get() = Random.Default

    /** The first signing certificate of the installed app, as hex text; empty when there is none. */
    fun getSignature(context: Context): String {
        @Suppress("DEPRECATION")
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        @Suppress("DEPRECATION")
        return info.signatures?.firstOrNull()?.toCharsString() ?: ""
    }

    fun signature(context: Context): String = getSignature(context)

    fun fail(): Nothing = throw SecurityException("The app's signature does not match")

    fun onTampered(): Nothing = fail()
}

object SignatureCheck : SignatureGuard()
