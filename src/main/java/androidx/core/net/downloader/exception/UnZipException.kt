package androidx.core.net.downloader.exception

/** A downloaded archive could not be extracted. */
class UnZipException(message: String?, cause: Throwable? = null) : Exception(message, cause)
