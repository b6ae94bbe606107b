package logging

/** Writes a debug line under the app's log tag. */
fun logD(message: String?) = Logger.log(message)
