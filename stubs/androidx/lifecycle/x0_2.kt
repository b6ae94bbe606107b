// Stand-in for androidx.lifecycle.x0_2, a renamed analytics helper that no served artifact holds:
// logEvent(context, event, value) and logEvent(context, event, key, value) report an event; here they log it.
package androidx.lifecycle

import android.content.Context
import logging.Logger

object x0_2 {
    @JvmStatic
    fun logEvent(context: Context?, event: String?, value: String) = Logger.tag("analytics").log("$event=$value")

    @JvmStatic
    fun logEvent(context: Context?, event: String, key: String, value: String) =
        Logger.tag("analytics").log("$event $key=$value")
}
