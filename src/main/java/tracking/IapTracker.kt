package tracking

import android.content.Context
import logging.Logger

/** The paywalls' analytics events (page, back, purchase), written to the log. */
object IapTracker {
    /** The id of the last purchase made, "" when none. */
    var lastPurchaseId = ""

    private fun log(event: String, vararg values: Any) = Logger.tag("IapTracker").log("$event ${values.joinToString()}")

    fun trackShow(context: Context, page: Int, first: Boolean) = log("show", page, first)

    fun trackBack(context: Context, page: Int, first: Boolean) = log("back", page, first)

    fun trackPurchase(context: Context, page: Int, fromGuide: Boolean) = log("purchase", page, fromGuide)

    fun trackPurchaseResult(context: Context, page: Int, trial: Boolean, restored: Boolean) =
        log("purchase_result", page, trial, restored)

    fun trackSubscription(context: Context, success: Boolean, page: Int, fromPaywall: Boolean) =
        log("subscription", success, page, fromPaywall)

    fun trackEvent(context: Context, name: String, value: String) = log(name, value)
}
