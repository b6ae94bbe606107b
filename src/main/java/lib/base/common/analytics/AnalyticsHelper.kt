package lib.base.common.analytics

import android.content.Context
import analytics.Analytics

object AnalyticsHelper {
    /** One event with its parameters, each key beside its value. */
    @JvmStatic
    fun logEvent(context: Context, name: String, keys: Array<String>, values: Array<Any?>) =
        Analytics.logEvent(context, name, keys.zip(values).joinToString { "${it.first}=${it.second}" })
}
