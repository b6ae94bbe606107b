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
    fun logGuideEvent(context: Context, name: String, value: String) = write(name, value)
    fun log(name: String) = write(name, null)

    // The paywalls' events: the page (its number), and whether it was the guide's first paywall
    /** The install referrer of this user; "" when none came. */
    var referrer = ""
    fun logPageShow(context: Context, page: Int, first: Boolean) = write("page_show", "$page $first")
    fun logPageClose(context: Context, page: Int, first: Boolean) = write("page_close", "$page $first")
    fun logBackClick(context: Context, page: Int, first: Boolean) = write("back_click", "$page $first")
    fun logPurchaseState(context: Context, success: Boolean, page: Int, fromGuide: Boolean) =
        write("purchase_state", "$success $page $fromGuide")
    fun logPurchaseSuccess(context: Context, page: Int, fromGuide: Boolean) = write("purchase_success", "$page $fromGuide")
    fun logSubscribed(context: Context, page: Int, trial: Boolean, restored: Boolean) =
        write("subscribed", "$page $trial $restored")
    fun logSubscribeSource(context: Context, success: Boolean, page: Int, fromPaywall: Boolean) =
        write("subscribe_source", "$success $page $fromPaywall")
}
