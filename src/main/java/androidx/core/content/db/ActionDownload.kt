package androidx.core.content.db

/** The downloaded versions of one action's resources: a JSON object of cache key to version. */
class ActionDownload(val actionId: Int, val versionJson: String)
