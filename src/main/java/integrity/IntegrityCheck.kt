package integrity

/** The signing check of the guide's last paywall page (see SignatureGuard). */
object IntegrityCheck : SignatureGuard()
