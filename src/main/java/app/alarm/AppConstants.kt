package app.alarm

/** Constants shared across the app. */
object AppConstants {
    /** The value a text takes when nothing else is known. */
    const val defaultValue: String = ""

    /** The tag that the statistics pages log under. */
    const val tag: String = "AppConstants"

    /** Whether this is the build for desktops (it is not). */
    const val MAC_BUILD: Boolean = false
}
