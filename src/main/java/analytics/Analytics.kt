package analytics

import android.content.Context
import logging.Logger

/** The app's analytics events: each is written to the debug log as its name and values. */
object Analytics {
    private fun write(name: String, value: Any?) = Logger.tag("Analytics").d("$name $value")

    fun logEvent(context: Context, name: String, value: String) = write(name, value)
    fun sendEvent(context: Context, name: String, value: String) = write(name, value)
    fun logEvents(context: Context, name: String, values: List<Int>) = write(name, values)
    fun sendList(context: Context, name: String, values: List<Int>) = write(name, values)
    fun logEventList(context: Context, name: String, values: List<Int>) = write(name, values)
    fun logList(context: Context, name: String, values: List<Int>) = write(name, values)
    fun logValues(context: Context, name: String, values: List<Int>) = write(name, values)
    fun logPageShow(context: Context, page: String) = write(page, null)
    fun logGuideStep(context: Context, step: String) = write(step, null)
    fun logPage(context: Context, page: String, value: String) = write(page, value)
}
