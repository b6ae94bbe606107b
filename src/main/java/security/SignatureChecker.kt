package security

import integrity.SignatureGuard

/** The signing check of the plan paywall (see SignatureGuard). */
object SignatureChecker : SignatureGuard()
