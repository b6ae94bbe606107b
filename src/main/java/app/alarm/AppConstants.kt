package app.alarm

/** Constants shared across the app. */
object AppConstants {
    /** The value a text takes when nothing else is known. */
    const val defaultValue: String = ""
}
