package integrity

/** The signing check of the guide's paywall (see SignatureGuard). */
object BaseAppUtils : SignatureGuard() {
    fun verifyFailed(): Nothing = fail()
}
