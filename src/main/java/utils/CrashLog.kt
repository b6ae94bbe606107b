@file:JvmName("CrashLog")

package utils

import android.content.Context
import java.io.File

/** Appends a line to the app's log file [name] under its files folder. */
fun Context.writeCrashLog(name: String, data: String) {
    try {
        File(filesDir, name.trimStart('/')).appendText(data + "\n")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
