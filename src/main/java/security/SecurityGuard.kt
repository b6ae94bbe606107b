package security

import android.content.Context
import integrity.SignatureGuard

/** The signing check of the bedtime/alarm screen (see SignatureGuard). */
object SecurityGuard : SignatureGuard() {
    fun readKey(context: Context): String = getSignature(context)

    fun abort(): Nothing = fail()
}
