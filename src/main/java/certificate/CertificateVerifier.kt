package certificate

import integrity.SignatureGuard

/** The wearable guide's second signing check (see SignatureGuard). */
object CertificateVerifier : SignatureGuard()
