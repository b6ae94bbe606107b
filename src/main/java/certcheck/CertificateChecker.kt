package certcheck

import integrity.SignatureGuard

/** The signing-certificate check of the notification settings (see SignatureGuard). */
object CertificateChecker : SignatureGuard()
