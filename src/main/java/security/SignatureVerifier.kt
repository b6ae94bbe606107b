package security

import integrity.SignatureGuard

/** The signing check of the v2 paywall and the paywall guide (see SignatureGuard). */
object SignatureVerifier : SignatureGuard() {
    fun onInvalidSignature(): Nothing = fail()
}
