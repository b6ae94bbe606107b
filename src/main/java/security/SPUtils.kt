package security

import integrity.SignatureGuard

/** The signing check of the guide's paywall (see SignatureGuard). */
object SPUtils : SignatureGuard() {
    fun verifyFailed(): Nothing = fail()
}
