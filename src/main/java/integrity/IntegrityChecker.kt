package integrity

import android.app.Activity

/** MainActivity's signing check (see SignatureGuard): a mismatch stops the screen. */
object IntegrityChecker : SignatureGuard() {
    fun readSignature(activity: Activity): String = getSignature(activity)
}
