package androidx.core.lg

class LoginException(message: String?, cause: Throwable? = null) : Exception(message, cause)
