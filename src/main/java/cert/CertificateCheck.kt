package cert

import integrity.SignatureGuard

/** The signing check of the guide's paywall (see SignatureGuard). */
object CertificateCheck : SignatureGuard()
