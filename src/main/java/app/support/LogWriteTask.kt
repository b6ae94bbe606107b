/*
 * A Runnable whose work is picked by kind: 0 hands an Exception to A() on the b field of source.
 * Any other kind appends a timestamped line to a per-day text file under FileLogger.logDir. run
 * casts source and payload to the types its branch expects, so both must match kind. Creating the
 * day's file also writes a header with device details. The timestamp formatter is kept in
 * FileLogger.dateFormat and reused on later runs.
 */
package app.support

import android.os.Build
import app.permission.FileLogger
import app.util.PathBuilder
import app.support.u_2
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogWriteTask : Runnable {

    /**
     * 0 selects the exception branch; every other value selects file logging.
     */
    val kind: Int
    val source: Any
    val payload: Serializable

    /**
     * Arguments come in the order source, payload, kind. For kind 0, source must be a u_2.a_2 and
     * the payload an Exception; otherwise both must be Strings.
     */
    constructor(source: Any, obj: Serializable, kind: Int) {
        this.kind = kind
        this.source = source
        payload = obj
    }

    override fun run() {
        when (kind) {
            0 -> {
                val intent = source as u_2.a_2
                val exception = payload as Exception
                intent.b.A(exception)
            }

            else -> {
                val str = source as String
                val msg = payload as String
                if (FileLogger.dateFormat == null) {
                    // Built once and stored in FileLogger, so later runs and other tasks reuse it.
                    FileLogger.dateFormat = SimpleDateFormat("yyyy_MM_dd HH:mm:ss.SSS ", Locale.getDefault())
                }
                val timestamp = FileLogger.dateFormat?.format(Date()) ?: ""
                // The pattern puts the date in the first 10 characters and a space at index 10. So
                // day is "yyyy_MM_dd", and time is "HH:mm:ss.SSS " with its trailing space.
                val day = timestamp.substring(0, 10)
                val time = timestamp.substring(11)
                val dir = FileLogger.logDir
                val folder = File(dir)
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // One file per day: dir, FileLogger.separator, then pg_log_ followed by the day
                // and .txt.
                val path = PathBuilder.begin(dir).append(FileLogger.separator).append("pg_log_").append(day).append(".txt")
                    .toString()
                val logFile = File(path)
                if (!logFile.exists()) {
                    // The header is written only when the file is new. trimIndent strips the
                    // 12-space indent and the blank first and last lines, leaving the banner
                    // followed by blank lines.
                    logFile.createNewFile()
                    val header = ("\n            ************* Log Head ****************\n            Date of Log        : " +
                            day + "\n            Device Manufacturer: " + Build.MANUFACTURER +
                            "\n            Device Model       : " + Build.MODEL +
                            "\n            Android Version    : " + Build.VERSION.RELEASE +
                            "\n            Android SDK        : " + Build.VERSION.SDK_INT +
                            "\n            ************* Log Head ****************\n            \n            \n            ").trimIndent()
                    FileLogger.appendToFile(File(path), header)
                }
                // Produces "HH:mm:ss.SSS " followed by the source string, a colon and the message,
                // ended by FileLogger.lineEnd.
                val line = time + str + ": " + msg + FileLogger.lineEnd
                FileLogger.appendToFile(File(path), line)
            }
        }
    }
}
